package com.inet.pool;

import java.sql.ResultSet;

/**
 * Wrapper of a result set; CachedRowSet.populate unwraps it through a.
 */
public class g
{
    /** The wrapped result set. */
    public ResultSet a;
}
