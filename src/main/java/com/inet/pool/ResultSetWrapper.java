package com.inet.pool;

import java.sql.ResultSet;

/**
 * Wrapper of a result set; CachedRowSet.populate unwraps it through resultSet.
 */
public class ResultSetWrapper
{
    public ResultSet resultSet;
}
