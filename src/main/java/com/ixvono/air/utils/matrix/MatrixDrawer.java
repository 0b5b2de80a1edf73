/*
 * Holds a 4x4 float matrix, starting as the identity, and a RenderProgram, and draws a texture by
 * handing that matrix plus the vertex and texture-coordinate data of a DrawParams to the program.
 * release drops the program reference and calls its release only when asked.
 */
package com.ixvono.air.utils.matrix;

import android.opengl.Matrix;

import com.ixvono.air.utils.gl.RenderProgram;

public class MatrixDrawer {

	public final float[] matrix = new float[16];
	private final DrawParams params = new DrawParams();
	private RenderProgram program;
	
	public MatrixDrawer(RenderProgram pro) {
		program = pro;
		Matrix.setIdentityM(matrix, 0);
	}
	
	/**
	 * Passing false only clears the reference and does not call release on the program.
	 */
	public void release(boolean needReset){
		if(program!=null){
			if(needReset)
				program.release();
			program = null;
		}
	}
	
	public RenderProgram getProgram(){
		return program;
	}
	
	public void setProgram(RenderProgram pro){
		// The current program, if any (none after release()), is released before being replaced.
		if(program!=null)
			program.release();
		program = pro;
	}
	
	/**
	 * Needs a program; after release() the field is null.
	 */
	public void draw(int textureId){
		program.draw(matrix, params.getVertexArray(), 0, params.getVertexCount(), 
				params.getCoordsPerVertex(), params.getVertexStride(), params.getTexCoordArray(), textureId, 
				params.getTexCoordStride());
	}
}
