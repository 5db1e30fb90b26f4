package com.inet.pool;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * Base of the driver's PooledConnection: keeps the properties it was created with and the
 * connection event listeners, and tells them when its logical connection is closed.
 */
public abstract class AbstractPooledConnection implements PooledConnection
{
    /** The properties this pooled connection was created with. */
    protected Properties properties;

    /** A copy-on-write list, so a listener may remove itself while it is told of an event. */
    private final List<ConnectionEventListener> listeners= new CopyOnWriteArrayList<ConnectionEventListener>();

    /**
     * Create a new pooled connection.
     * @param connection the physical connection; not kept, subclasses manage their own
     * @param props the connection properties
     */
    public AbstractPooledConnection( Connection connection, Properties props )
    {
        properties= props;
    }

    public void addConnectionEventListener( ConnectionEventListener listener )
    {
        listeners.add( listener );
    }

    public void removeConnectionEventListener( ConnectionEventListener listener )
    {
        listeners.remove( listener );
    }

    /**
     * No statement events are ever sent, so the listener is not kept.
     * @param listener the listener
     */
    public void addStatementEventListener( StatementEventListener listener )
    {
    }

    /**
     * No statement events are ever sent, so there is no listener to remove.
     * @param listener the listener
     */
    public void removeStatementEventListener( StatementEventListener listener )
    {
    }

    /**
     * Called when the logical connection handed out by this pooled connection is closed; tells
     * every connection event listener.
     * @exception java.sql.SQLException if an overriding subclass fails to release the connection
     */
    protected void logicalConnectionClosed() throws SQLException
    {
        ConnectionEvent event= new ConnectionEvent( this );
        for( ConnectionEventListener listener : listeners )
            listener.connectionClosed( event );
    }
}
