package com.huawei.sport.data.query.result;

/**
 * The result of a sport data query; the query helper answers an empty one.
 */
public class SportDataResult {
}
