package com.inet.pool;

import java.sql.ResultSet;

/**
 * Wrapper of a result set; CachedRowSet.populate unwraps it through resultSet.
 */
public class ResultSetWrapper
{
    /** The wrapped result set. */
    public ResultSet resultSet;
}
