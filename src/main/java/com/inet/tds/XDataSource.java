/*
 * Builds a fresh Properties set from the stored bean fields on every connection request and hands
 * it on. getConnection passes it with URL_PREFIX to the inherited connect, and getXAConnection
 * passes it, together with this data source, to a new TdsXAConnection. Credentials given to either
 * two-argument getter override the stored ones for that call only and leave the fields unchanged.
 * The log writer is the one piece of state shared by isLogging, log and logXaError, so setting it
 * to null silences all three.
 */
package com.inet.tds;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;
import javax.sql.XAConnection;
import javax.sql.XADataSource;
import javax.transaction.xa.XAException;

/**
 * The driver's data source: plain connections as a DataSource and XA connections as an
 * XADataSource, both opened from its bean properties. It logs to its own log writer.
 */
public class XDataSource extends TdsDriver implements XADataSource, DataSource
{
    private String serverName = "localhost";
    private int portNumber = 1433;
    /**
     * Left null unless set; properties() then leaves out the "database" key entirely.
     */
    private String databaseName;
    private String user;
    private String password;
    private int loginTimeout;
    private PrintWriter logWriter;

    public String getServerName()
    {
        return serverName;
    }

    public void setServerName( String serverName )
    {
        this.serverName = serverName;
    }

    public int getPortNumber()
    {
        return portNumber;
    }

    public void setPortNumber( int portNumber )
    {
        this.portNumber = portNumber;
    }

    public String getDatabaseName()
    {
        return databaseName;
    }

    public void setDatabaseName( String databaseName )
    {
        this.databaseName = databaseName;
    }

    public String getUser()
    {
        return user;
    }

    public void setUser( String user )
    {
        this.user = user;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword( String password )
    {
        this.password = password;
    }

    /**
     * The connection properties of this data source; a null user or password keeps the bean's.
     */
    private Properties properties( String user, String password )
    {
        Properties props = new Properties();
        props.setProperty( "host", serverName );
        // Properties holds strings only, so the port travels as text: 1433 becomes "1433".
        props.setProperty( "port", String.valueOf( portNumber ) );
        if( databaseName != null ) props.setProperty( "database", databaseName );
        // Only null falls back to the stored value; an empty string passed in still overrides it.
        if( user == null ) user = this.user;
        if( password == null ) password = this.password;
        // Keys are set only for non-null values because Properties, being a Hashtable, throws
        // NullPointerException on a null value.
        if( user != null ) props.setProperty( "user", user );
        if( password != null ) props.setProperty( "password", password );
        return props;
    }

    public Connection getConnection() throws SQLException
    {
        // Passing nulls makes properties() use the stored user and password.
        return getConnection( null, null );
    }

    public Connection getConnection( String user, String password ) throws SQLException
    {
        // Host, port, database and credentials all travel in the Properties, so the URL carries
        // only the driver prefix.
        return connect( URL_PREFIX, properties( user, password ) );
    }

    public XAConnection getXAConnection() throws SQLException
    {
        return getXAConnection( null, null );
    }

    public XAConnection getXAConnection( String user, String password ) throws SQLException
    {
        // A new property set is built per call, so later setter calls do not change connections
        // already handed out.
        return new TdsXAConnection( this, properties( user, password ) );
    }

    public int getLoginTimeout()
    {
        return loginTimeout;
    }

    public void setLoginTimeout( int seconds )
    {
        loginTimeout = seconds;
    }

    public PrintWriter getLogWriter()
    {
        return logWriter;
    }

    public void setLogWriter( PrintWriter out )
    {
        logWriter = out;
    }

    boolean isLogging()
    {
        return logWriter != null;
    }

    void log( String message )
    {
        if( logWriter != null ) logWriter.println( message );
    }

    /**
     * Reports an XA error to the log.
     */
    void logXaError( XAException e )
    {
        // e.g. a message "x" with errorCode -5 is logged as "[TDS Driver]x (XA error -5)".
        log( "[TDS Driver]" + e.getMessage() + " (XA error " + e.errorCode + ')' );
    }

    public <T> T unwrap( Class<T> iface ) throws SQLException
    {
        // Both wrapper methods refuse with SQLState IM001 instead of answering.
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public boolean isWrapperFor( Class<?> iface ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }
}
