/*
 * Fallback result builder that HttpClient uses when a caller passes none: it checks the response's
 * status fields, then wraps the raw JSON text unparsed.
 */
package com.jalvalor.lib.net;

import com.jalvalor.lib.net.HttpClient.ResultBuilder;
import com.jalvalor.lib.net.error.AsyncHttpError;

import org.json.JSONObject;

final class DefaultResultBuilder extends ResultBuilder {

        @Override
        public ResponseResult buildResult(final JSONObject response) throws AsyncHttpError {
            // Throws AuthFailureError or ResponseError when auth_status or status is present and
            // not 1, so a rejected reply reaches onFailure instead of onSuccess.
            ResponseParser.checkResult(response);
            return new ResponseResult(response == null ? "" : response.toString());
        }

    }
