package com.sdk.base.framework.model;

/**
 * How a request reports (given to an ApiRequester).
 */
public class Config {
}
