package com.calbedex.v2.odr.internal;

/**
 * GET 请求参数（没有调用方填入参数，请求不带查询串）
 */
public class DSRequestParams {
}
