/*
 * Drives XA through XDataSource against the class's SqlServerStandIn: one- and two-phase commit
 * and rollback of a branch, suspend, resume and join, branches kept apart on one XAConnection and
 * across two, the error codes for wrong use, and listener events and logging on close. Each branch
 * follows the same order: start, work on the XAConnection's Connection, end, then prepare, commit
 * or rollback. All tests write distinct ids into the one table xa_rows and judge the outcome with
 * visible().
 */
package com.inet.tds;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.XAConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class XATest extends StandInTest
{
    /**
     * The component names match the Xid getters, so the record's accessors implement the
     * interface. Format 1 and qualifier {1} are fixed, and only the one-byte global id differs.
     * Record equality compares the arrays by reference, so the tests hand the same TestXid object
     * to every call on a branch.
     */
    record TestXid( int getFormatId, byte[] getGlobalTransactionId, byte[] getBranchQualifier ) implements Xid
    {
        TestXid( int id )
        {
            this( 1, new byte[] { (byte) id }, new byte[] { 1 } );
        }
    }

    static XDataSource source()
    {
        XDataSource ds = new XDataSource();
        ds.setServerName( "localhost" );
        ds.setPortNumber( server.getPort() );
        ds.setUser( "sa" );
        ds.setPassword( "secret" );
        return ds;
    }

    @BeforeAll
    static void createTable() throws Exception
    {
        try( Connection con = connect() )
        {
            con.createStatement().executeUpdate( "CREATE TABLE xa_rows( id INT )" );
        }
    }

    /**
     * Reads on a fresh auto-commit connection, so a row counts as visible only once its branch is
     * committed.
     */
    static boolean visible( int id ) throws SQLException
    {
        try( Connection con = connect() )
        {
            return con.createStatement().executeQuery( "SELECT id FROM xa_rows WHERE id = " + id ).next();
        }
    }

    static void insert( Connection con, int id ) throws SQLException
    {
        assertEquals( 1, con.createStatement().executeUpdate( "INSERT INTO xa_rows VALUES( " + id + " )" ) );
    }

    @Test
    void aBranchCommitsOrRollsBackAsAWhole() throws Exception
    {
        XAConnection xa = source().getXAConnection();
        XAResource resource = xa.getXAResource();
        Connection con = xa.getConnection();

        Xid first = new TestXid( 1 );
        resource.start( first, XAResource.TMNOFLAGS );
        // Inside a branch the connection is expected to leave auto-commit and to refuse a local
        // commit.
        assertFalse( con.getAutoCommit() );
        assertThrows( SQLException.class, con::commit );
        insert( con, 1 );
        resource.end( first, XAResource.TMSUCCESS );
        // Prepare must vote XA_OK and still keep the row hidden; commit with onePhase false then
        // finishes the two-phase commit.
        assertEquals( XAResource.XA_OK, resource.prepare( first ) );
        assertFalse( visible( 1 ) );
        resource.commit( first, false );
        assertTrue( visible( 1 ) );

        Xid second = new TestXid( 2 );
        resource.start( second, XAResource.TMNOFLAGS );
        insert( con, 2 );
        resource.end( second, XAResource.TMSUCCESS );
        resource.rollback( second );
        assertFalse( visible( 2 ) );

        Xid third = new TestXid( 3 );
        resource.start( third, XAResource.TMNOFLAGS );
        insert( con, 3 );
        resource.end( third, XAResource.TMSUCCESS );
        // onePhase true commits without a prepare.
        resource.commit( third, true );
        assertTrue( visible( 3 ) );
        xa.close();
    }

    @Test
    void aSuspendedBranchResumesAndEndsAsAWhole() throws Exception
    {
        XAConnection xa = source().getXAConnection();
        XAResource resource = xa.getXAResource();
        Connection con = xa.getConnection();
        Xid xid = new TestXid( 4 );
        resource.start( xid, XAResource.TMNOFLAGS );
        insert( con, 4 );
        // Suspending and resuming keeps one branch, and TMJOIN on it is also expected to be
        // accepted, so rows 4 and 5 are both undone by the single rollback.
        resource.end( xid, XAResource.TMSUSPEND );
        resource.start( xid, XAResource.TMRESUME );
        resource.start( xid, XAResource.TMJOIN );
        insert( con, 5 );
        resource.end( xid, XAResource.TMSUCCESS );
        assertFalse( visible( 4 ) );
        resource.rollback( xid );
        assertFalse( visible( 4 ) );
        assertFalse( visible( 5 ) );
        xa.close();
    }

    @Test
    void branchesEndedOnOneXAConnectionKeepTheirOwnWork() throws Exception
    {
        XDataSource ds = source();
        XAConnection xa = ds.getXAConnection();
        XAResource resource = xa.getXAResource();
        Connection con = xa.getConnection();
        Xid first = new TestXid( 10 ), second = new TestXid( 11 );
        resource.start( first, XAResource.TMNOFLAGS );
        insert( con, 10 );
        resource.end( first, XAResource.TMSUCCESS );
        // second starts on the same Connection after first has ended, and row 11 must land only in
        // second, so committing second and rolling back first leave 11 and not 10.
        resource.start( second, XAResource.TMNOFLAGS );
        insert( con, 11 );
        resource.end( second, XAResource.TMSUCCESS );
        resource.start( first, XAResource.TMRESUME );
        resource.end( first, XAResource.TMSUCCESS );
        assertFalse( visible( 10 ) );
        resource.commit( second, true );
        resource.rollback( first );
        assertFalse( visible( 10 ) );
        assertTrue( visible( 11 ) );

        // Branches on two XAConnections from the same data source interleave: fourth commits while
        // third is still open, and each outcome stays its own.
        XAConnection other = ds.getXAConnection();
        Connection otherCon = other.getConnection();
        Xid third = new TestXid( 12 ), fourth = new TestXid( 13 );
        resource.start( third, XAResource.TMNOFLAGS );
        insert( con, 12 );
        other.getXAResource().start( fourth, XAResource.TMNOFLAGS );
        insert( otherCon, 13 );
        other.getXAResource().end( fourth, XAResource.TMSUCCESS );
        other.getXAResource().commit( fourth, true );
        resource.end( third, XAResource.TMSUCCESS );
        resource.rollback( third );
        assertFalse( visible( 12 ) );
        assertTrue( visible( 13 ) );
        other.close();
        xa.close();
    }

    @Test
    void wrongUseIsRefusedWithItsXACode() throws Exception
    {
        XAConnection xa = source().getXAConnection();
        XAResource resource = xa.getXAResource();
        xa.getConnection();
        Xid xid = new TestXid( 6 );
        resource.start( xid, XAResource.TMNOFLAGS );
        // While xid 6 is active, starting another branch is expected to fail with XAER_INVAL;
        // commit and rollback of xid 8, which was never started, fail with XAER_NOTA.
        assertEquals( XAException.XAER_INVAL, assertThrows( XAException.class, () -> resource.start( new TestXid( 7 ), XAResource.TMNOFLAGS ) ).errorCode );
        assertEquals( XAException.XAER_NOTA, assertThrows( XAException.class, () -> resource.commit( new TestXid( 8 ), true ) ).errorCode );
        assertEquals( XAException.XAER_NOTA, assertThrows( XAException.class, () -> resource.rollback( new TestXid( 8 ) ) ).errorCode );
        // No test leaves a branch prepared, so a recovery scan is expected to list none.
        assertEquals( 0, resource.recover( XAResource.TMSTARTRSCAN ).length );
        assertTrue( resource.isSameRM( resource ) );
        assertTrue( resource.setTransactionTimeout( 30 ) );
        assertEquals( 30, resource.getTransactionTimeout() );
        resource.end( xid, XAResource.TMSUCCESS );
        resource.rollback( xid );
        xa.close();
    }

    @Test
    void closingTellsListenersAndAClosedXAConnectionGivesNoConnection() throws Exception
    {
        XDataSource ds = source();
        StringWriter log = new StringWriter();
        ds.setLogWriter( new java.io.PrintWriter( log, true ) );
        XAConnection xa = ds.getXAConnection();
        // A one-element array lets the anonymous listener pass the event out, since captured
        // locals must be effectively final.
        ConnectionEvent[] closed = new ConnectionEvent[ 1 ];
        xa.addConnectionEventListener( new ConnectionEventListener()
        {
            public void connectionClosed( ConnectionEvent event )
            {
                closed[ 0 ] = event;
            }

            public void connectionErrorOccurred( ConnectionEvent event )
            {
            }
        } );
        Connection con = xa.getConnection();
        Connection physical = ( (com.inet.pool.LogicalConnection) con ).physicalConnection;
        Xid xid = new TestXid( 9 );
        xa.getXAResource().start( xid, XAResource.TMNOFLAGS );
        xa.getXAResource().end( xid, XAResource.TMSUCCESS );
        xa.getXAResource().commit( xid, true );
        // Closing the logical connection is expected to fire connectionClosed with the
        // XAConnection as source while the physical connection stays; the next getConnection wraps
        // that same one.
        con.close();
        assertSame( xa, closed[ 0 ].getSource() );
        assertSame( physical, ( (com.inet.pool.LogicalConnection) xa.getConnection() ).physicalConnection );
        xa.close();
        assertEquals( "XAConnection has already been closed.", assertThrows( SQLException.class, xa::getConnection ).getMessage() );
        // Each XA event must appear somewhere in the log, prefixed by [TDS Driver]; their order is
        // not checked.
        for( String line : new String[] { "XA_CONNECTION_GET", "XA_START", "XA_END", "XA_COMMIT", "XA_CONNECTION_FREE" } )
            assertTrue( log.toString().contains( "[TDS Driver]" + line ), line );
    }
}
