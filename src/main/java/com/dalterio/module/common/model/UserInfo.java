package com.dalterio.module.common.model;

/**
 * The type ConfigHolder keeps the init response's kf_service_apis section as (see
 * remote.data.ServiceConfig): the three strings of data.model.UserInfo.
 */
public class UserInfo extends com.dalterio.module.data.model.UserInfo {
}
