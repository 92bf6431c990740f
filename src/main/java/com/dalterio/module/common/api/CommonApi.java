package com.dalterio.module.common.api;

/**
 * AccountApi's real-name and role-report requests under the name the float-window pages use.
 */
public class CommonApi extends AccountApi {
}
