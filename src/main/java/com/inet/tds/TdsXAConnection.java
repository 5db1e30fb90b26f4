/*
 * Serves pooled TDS connections as an XAConnection that is also its own XAResource. Idle physical
 * connections sit on a stack per data source in the static stacks table, which every instance
 * shares; openConnection pops one or connects anew, and pushConnection returns one. getConnection
 * wraps a connection in the LogicalConnection kept in pooled, and it must come before start, which
 * reads pooled.physicalConnection. start binds an Xid to that connection, end parks it in the
 * static branches table, and prepare, commit and rollback find it through findConnection and send
 * the matching command bytes over runXaCommand.
 */
package com.inet.tds;

import java.util.Hashtable;
import java.util.Properties;

import javax.sql.XAConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

public class TdsXAConnection extends com.inet.pool.AbstractPooledConnection implements XAConnection, XAResource
{
    /**
     * The wrapper from the latest getConnection; logicalConnectionClosed sets it to null, and its
     * physicalConnection is the connection the active branch uses.
     */
    private com.inet.pool.LogicalConnection pooled;
    private XDataSource dataSource;
    private boolean closed;

    /** Map of transaction branches keyed by Xid. */
    private static Hashtable branches= new Hashtable();
    /**
     * Keyed by data source; each value is a Stack of idle TdsConnections that every instance on
     * the same data source can pop.
     */
    private static Hashtable stacks= new Hashtable();
    /**
     * The branch started and not yet ended on this resource; null when no branch is active.
     */
    private Xid currentXid;
    /**
     * start sets it to 2, prepare to 1, and clearing the active branch resets it to 0.
     */
    private int xaState;

    /**
     * Shared empty result that recover returns for every flags value.
     */
    static final Xid[] NO_XIDS= new Xid[0];
    /**
     * Holds whatever setTransactionTimeout stored, starting at 0.
     */
    int timeout;

    /**
     * startSql, commitSql, prepareSql and rollbackSql are raw command tables; the constructor
     * turns each into the matching Bytes field once.
     */
    private static final byte[] startSql= new byte[] { 0x57, 0x48, 0x49, 0x4c, 0x45,
            0x20, 0x40, 0x40, 0x54, 0x52, 0x41, 0x4e, 0x43, 0x4f, 0x55, 0x4e, 0x54,
            0x20, 0x3e, 0x30, 0x20, 0x43, 0x4f, 0x4d, 0x4d, 0x49, 0x54, 0x20, 0x54,
            0x52, 0x41, 0x4e, 0x20, 0x57, 0x48, 0x49, 0x4c, 0x45, 0x20, 0x40, 0x40,
            0x54, 0x52, 0x41, 0x4e, 0x43, 0x4f, 0x55, 0x4e, 0x54, 0x20, 0x3c, 0x32,
            0x20, 0x42, 0x45, 0x47, 0x49, 0x4e, 0x20, 0x54, 0x52, 0x41, 0x4e };
    private static final byte[] commitSql= new byte[] { 0x57, 0x48, 0x49, 0x4c,
            0x45, 0x20, 0x40, 0x40, 0x54, 0x52, 0x41, 0x4e, 0x43, 0x4f, 0x55, 0x4e, 0x54,
            0x20, 0x3e, 0x30, 0x20, 0x43, 0x4f, 0x4d, 0x4d, 0x49, 0x54, 0x20, 0x54, 0x52, 0x41, 0x4e };
    private static final byte[] prepareSql= new byte[] { 0x57, 0x48, 0x49, 0x4c,
            0x45, 0x20, 0x40, 0x40, 0x54, 0x52, 0x41, 0x4e, 0x43, 0x4f, 0x55, 0x4e, 0x54,
            0x20, 0x3e, 0x31, 0x20, 0x43, 0x4f, 0x4d, 0x4d, 0x49, 0x54, 0x20, 0x54, 0x52, 0x41, 0x4e };
    private static final byte[] rollbackSql= new byte[] { 0x57, 0x48, 0x49, 0x4c,
            0x45, 0x20, 0x40, 0x40, 0x54, 0x52, 0x41, 0x4e, 0x43, 0x4f, 0x55, 0x4e, 0x54,
            0x20, 0x3e, 0x30, 0x20, 0x52, 0x4f, 0x4c, 0x4c, 0x42, 0x41, 0x43, 0x4b, 0x20, 0x54, 0x52, 0x41, 0x4e };
    /**
     * Encoded with the first connection and then sent unchanged on every connection this instance
     * uses.
     */
    private final byte[] startBytes;
    private final byte[] commitBytes;
    private final byte[] prepareBytes;
    private final byte[] rollbackBytes;

    TdsXAConnection( XDataSource _source, Properties props )
            throws java.sql.SQLException
    {
        super( null, props );
        dataSource= _source;
        // This first connection encodes the commands and then goes onto the shared stack, so the
        // next getConnection pops it again.
        TdsConnection conn= openConnection();
        // The tables become strings with the platform default charset before conn.toSqlBatch turns them
        // into command bytes, once per instance.
        startBytes= conn.toSqlBatch( new String( startSql ) );
        commitBytes= conn.toSqlBatch( new String( commitSql ) );
        prepareBytes= conn.toSqlBatch( new String( prepareSql ) );
        rollbackBytes= conn.toSqlBatch( new String( rollbackSql ) );
        pushConnection( conn );
    }

    public void close()
    {
        // Set first, so getConnection refuses new wrappers even when the closes below fail.
        closed= true;
        try
        {
            // Any exception here, including one from a null pooled, is caught and ignored.
            pooled.physicalConnection.close();
            pooled.physicalConnection= null;
        } catch( Exception e )
        {
        }
        try
        {
            TdsConnection conn= null;
            // Empties the whole stack for this data source, closing idle connections that other
            // instances on it pushed as well.
            while( ( conn= popConnection() ) != null )
                conn.close();
        } catch( Exception e )
        {
        }
    }

    public void commit( Xid xid, boolean onePhase ) throws XAException
    {
        // An unknown xid ends in XAER_NOTA here, before any bytes are sent; onePhase appears only
        // in the log text.
        TdsConnection conn= findConnection( xid );
        // The log text is built only when conn.driver.isLogging() is true; otherwise an empty message goes
        // with the command.
        if( conn.driver.isLogging() )
            runXaCommand( conn, "[TDS Driver]XA_COMMIT (" + xid + ',' + onePhase + ')', commitBytes );
        else
            runXaCommand( conn, "", commitBytes );
        // Runs only after the reply is read; if runXaCommand throws, the branch stays registered.
        clearBranch( xid );
    }

    private TdsConnection popConnection()
    {
        // Gives null when no stack exists yet for this data source.
        java.util.Stack stack= (java.util.Stack) stacks.get( dataSource );
        if( stack == null ) return null;
        try
        {
            return (TdsConnection) stack.pop();
        } 
        catch( Throwable f )
        {
            // An empty stack throws on pop, which lands here, so an empty stack also gives null.
            return null;
        }
    }

    private void pushConnection( TdsConnection conn )
    {
        java.util.Stack stack= (java.util.Stack) stacks.get( dataSource );
        // The stack is created on the first push for a data source.
        if( stack == null )
            stacks.put( dataSource, stack= new java.util.Stack() );
        stack.push( conn );
    }

    protected void logicalConnectionClosed() throws java.sql.SQLException
    {
        // Logged without checking isLogging, unlike most other log calls here.
        dataSource.log( "[TDS Driver]XA_CONNECTION_FREE" );
        // The closed wrapper's connection goes back on the shared stack once no branch uses it.
        if( currentXid == null && pooled != null && pooled.physicalConnection != null && pooled.isClosed()
                && !branches.containsValue( pooled.physicalConnection ) )
            pushConnection( (TdsConnection) pooled.physicalConnection );
        pooled= null;
        super.logicalConnectionClosed();
    }

    private TdsConnection openConnection() throws java.sql.SQLException
    {
        // A popped connection that is already closed is dropped, not pushed back, and a fresh one
        // is connected instead.
        TdsConnection conn= popConnection();
        if( conn != null && !conn.isClosed() ) return conn;
        return (TdsConnection) dataSource.connect( TdsDriver.URL_PREFIX, properties );
    }

    public void end( Xid xid, int flags ) throws XAException
    {
        // Called only to validate the xid; an unknown one raises XAER_NOTA before anything is
        // logged.
        findConnection( xid );
        if( dataSource.isLogging() )
            dataSource.log( "[TDS Driver]XA_END ("
                    + xid + ',' + Integer.toHexString( flags ) + ')' );
        // Only moves the branch when xid is the active one; any other known xid is left as it is.
        saveBranch( xid );
    }

    private void runXaCommand( TdsConnection conn, String message, byte[] command )
            throws XAException
    {
        try
        {
            // Holding the connection's lock keeps the send and its reply together when another
            // thread uses the same connection.
            synchronized( conn )
            {
                conn.send( (byte) 1, command );
                conn.driver.log( message );
                conn.readReply( null, null, null );
            }
        } catch( java.sql.SQLException e )
        {
            // Only the message carries over; the XAException keeps its default error code.
            throw new XAException( e.getMessage() );
        }
    }

    public void forget( Xid xid ) throws XAException
    {
        // Validates and logs only: nothing is sent and any ended branch stays in branches.
        findConnection( xid );
        if( dataSource.isLogging() )
            dataSource.log( "[TDS Driver]XA_FORGET (" + xid + ')' );
    }

    private void clearBranch( Xid xid )
    {
        // For the active branch the flags set in start are reversed and the state returns to 0; an
        // ended branch's connection goes back on the shared stack unless the wrapper still holds
        // it.
        if( xid.equals( currentXid ) )
        {
            // Once the wrapper is closed, pooled is null and only the Xid and state are reset.
            if( pooled != null )
            {
                ((TdsConnection) pooled.physicalConnection).autoCommit= true;
                pooled.inGlobalTransaction= false;
            }
            currentXid= null;
            xaState= 0;
        } 
        else
        {
            TdsConnection conn= (TdsConnection) branches.get( xid );
            if( conn != null )
            {
                conn.autoCommit= true;
                if( pooled == null || pooled.physicalConnection != conn )
                    pushConnection( conn );
            }
        }
        // Removed in both cases, so a second commit or rollback for the same xid gets XAER_NOTA.
        branches.remove( xid );
    }

    public java.sql.Connection getConnection()
            throws java.sql.SQLException
    {
        dataSource.log( "[TDS Driver]XA_CONNECTION_GET" );
        if( closed )
            throw new java.sql.SQLException( "XAConnection has already been closed." );
        // Each call replaces pooled with a new wrapper; the earlier wrapper is no longer tracked
        // here.
        return pooled= new com.inet.pool.LogicalConnection( openConnection(),
                this, properties.getProperty( "poolurl" ) );
    }

    private TdsConnection findConnection( Xid xid )
            throws XAException
    {
        // Looks first at the active branch through pooled, then at ended branches; the final
        // return null is never reached because throwXaError always throws.
        if( currentXid != null && currentXid.equals( xid ) )
            return (TdsConnection) pooled.physicalConnection;
        TdsConnection conn= (TdsConnection) branches.get( xid );
        if( conn != null ) return conn;
        throwXaError( XAException.XAER_NOTA );
        return null;
    }

    public int getTransactionTimeout()
            throws XAException
    {
        return timeout;
    }

    public XAResource getXAResource()
    {
        return this;
    }

    public boolean isSameRM( XAResource xar )
            throws XAException
    {
        return equals( xar );
    }

    public int prepare( Xid xid ) throws XAException
    {
        TdsConnection conn= findConnection( xid );
        if( conn.driver.isLogging() )
            runXaCommand( conn, "[TDS Driver]XA_PREPARE (" + xid + ')', prepareBytes );
        else
            runXaCommand( conn, "", prepareBytes );
        // The branch stays registered, so a commit or rollback can still find it afterward.
        xaState= 1;
        return XA_OK;
    }

    public Xid[] recover( int flags )
            throws XAException
    {
        if( dataSource.isLogging() )
            dataSource.log( "[TDS Driver]XA_RECOVER (" +
                    Integer.toHexString( flags ) + ')' );
        // Always an empty array: no prepared branches are reported, whatever the flags.
        return NO_XIDS;
    }

    public void rollback( Xid xid ) throws XAException
    {
        TdsConnection conn= findConnection( xid );
        if( conn.driver.isLogging() )
            runXaCommand( conn, "[TDS Driver]XA_ROLLBACK (" + xid + ')', rollbackBytes );
        else
            runXaCommand( conn, "", rollbackBytes );
        clearBranch( xid );
    }

    private void saveBranch( Xid xid )
    {
        if( xid.equals( currentXid ) )
        {
            currentXid= null;
            // The wrapper keeps using the same connection, which is why start and
            // logicalConnectionClosed check containsValue before reusing or pushing it.
            branches.put( xid, pooled.physicalConnection );
        }
    }

    public boolean setTransactionTimeout( int _timeout )
            throws XAException
    {
        timeout= _timeout;
        // Always accepts the value and reports success.
        return true;
    }

    public void start( Xid xid, int flags ) throws XAException
    {
        if( xid == null ) throwXaError( XAException.XAER_NOTA );
        if( currentXid != null )
        {
            // With A active, start(A, TMJOIN) only logs and keeps going, while start(B, anything)
            // or start(A, TMNOFLAGS) fails with XAER_INVAL.
            if( ( flags == TMJOIN || flags == TMRESUME ) && xid.equals( currentXid ) )
            {
                if( dataSource.isLogging() )
                    dataSource.log( "[TDS Driver]XA_START ("
                            + xid + ',' + Integer.toHexString( flags ) + ')' );
                xaState= 2;
                return;
            }
            // Logged without checking isLogging, so the rejected start is always recorded.
            dataSource.log( "[TDS Driver]XA_START ("
                    + xid + ',' + Integer.toHexString( flags ) + ')' );
            XAException e= new XAException( "Multiple transactions are not supported." );
            e.errorCode= XAException.XAER_INVAL;
            throw e;
        }
        TdsConnection conn= (TdsConnection) branches.get( xid );
        if( conn != null )
        {
            // Resuming an ended branch swaps its connection into the wrapper and puts the previous
            // one on the shared stack, unless another ended branch keeps it.
            if( pooled.physicalConnection != conn )
            {
                if( !branches.containsValue( pooled.physicalConnection ) )
                    pushConnection( (TdsConnection) pooled.physicalConnection );
                pooled.physicalConnection= conn;
            }
        } 
        else
        {
            // A new branch does not take the connection that an ended branch keeps.
            if( branches.containsValue( pooled.physicalConnection ) )
            {
                try
                {
                    // May pop an idle connection from the shared stack or open a new one.
                    pooled.physicalConnection= openConnection();
                } catch( java.sql.SQLException e )
                {
                    throw new XAException( e.getMessage() );
                }
            }
            conn= (TdsConnection) pooled.physicalConnection;
        }
        // currentXid and autoCommit change before the start command goes out, so they stay changed
        // if runXaCommand throws.
        currentXid= xid;
        if( pooled != null )
        {
            pooled.inGlobalTransaction= true;
            ((TdsConnection) pooled.physicalConnection).autoCommit= false;
        }
        // Resuming or joining an ended branch goes on with its open work, like joining the active
        // one.
        if( ( flags == TMJOIN || flags == TMRESUME ) && branches.containsKey( xid ) )
        {
            if( dataSource.isLogging() )
                dataSource.log( "[TDS Driver]XA_START ("
                        + xid + ',' + Integer.toHexString( flags ) + ')' );
        }
        else if( dataSource.isLogging() )
            runXaCommand( conn, "[TDS Driver]XA_START ("
                    + xid + ',' + Integer.toHexString( flags ) + ')', startBytes );
        else 
            runXaCommand( conn, "", startBytes );
        // An ended branch started again without TMJOIN or TMRESUME also reaches this point after
        // startBytes were sent on its connection.
        xaState= 2;
    }

    /**
     * Report the passed code to the data source error listener and throw a special XAException.
     * @param code the XA error code.
     */
    private void throwXaError( int code ) throws XAException
    {
        XAException xe;
        // Only XAER_NOTA gets a message; every other code gets a bare XAException, and both are
        // reported to logXaError before being thrown.
        switch( code )
        {
            default:
                xe= new XAException();
                break;
            case XAException.XAER_NOTA:
                xe= new XAException( "The XID is not valid." );
        }
        xe.errorCode= code;
        dataSource.logXaError( xe );
        throw xe;
    }
}
