/*
 * Empty marker type that the service interfaces extend and AbstractServiceImpl implements.
 */
package com.ixvono.air.service;

public interface SnowballService {

}
