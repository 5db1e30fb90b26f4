package com.inet.tds;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The JDBC driver for URLs of the form <code>jdbc:inetdae:host[:port]</code>. Host and port may also
 * come as the properties "host" and "port"; "user", "password" and "database" are read from the
 * properties.
 */
public class TdsDriver implements java.sql.Driver
{
    static final String URL_PREFIX = "jdbc:inetdae";

    static
    {
        try
        {
            DriverManager.registerDriver( new TdsDriver() );
        } catch( SQLException e )
        {
            throw new ExceptionInInitializerError( e );
        }
    }

    public Connection connect( String url, Properties info ) throws SQLException
    {
        if( !acceptsURL( url ) ) return null;
        String host = info.getProperty( "host", "localhost" );
        String port = info.getProperty( "port", "1433" );
        String rest = url.substring( URL_PREFIX.length() );
        if( rest.startsWith( ":" ) )
        {
            String[] parts = rest.substring( 1 ).split( ":" );
            host = parts[ 0 ];
            if( parts.length > 1 ) port = parts[ 1 ];
        }
        try
        {
            return new TdsConnection( this, host, Integer.parseInt( port ), info );
        } catch( Exception e )
        {
            throw toSQLException( e );
        }
    }

    public boolean acceptsURL( String url )
    {
        return url != null && url.startsWith( URL_PREFIX );
    }

    public DriverPropertyInfo[] getPropertyInfo( String url, Properties info )
    {
        return new DriverPropertyInfo[ 0 ];
    }

    public int getMajorVersion()
    {
        return 1;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException
    {
        throw new java.sql.SQLFeatureNotSupportedException( "[TDS Driver]Function not supported", "IM001" );
    }

    /**
     * Wraps any exception as an SQLException; an SQLException is returned as it is.
     */
    static SQLException toSQLException( Exception e )
    {
        if( e instanceof SQLException ) return (SQLException) e;
        return new SQLException( "[TDS Driver]" + e, e );
    }

    /**
     * Whether logging is on: a DriverManager log writer is set.
     */
    boolean isLogging()
    {
        return DriverManager.getLogWriter() != null;
    }

    void log( String message )
    {
        DriverManager.println( message );
    }
}
