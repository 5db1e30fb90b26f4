/*
 * Creates the items table once and refills it before each test with ids 1 to 5, names a to e and
 * fixed prices. The static helpers rowSet, names, namesInTable and recorder are also used by
 * CachedRowSetFaultsTest. The tests cover loading rows from a URL, a JNDI data source name, a
 * given connection or an existing ResultSet, refusal of bad column names and closed sets, writing
 * changes back with acceptChanges, undoing pending changes, listener events, toCollection and
 * copying.
 */
package com.inet.tds;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.RowSetEvent;
import javax.sql.RowSetListener;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CachedRowSetTest extends StandInTest
{
    /**
     * Column order matters: names() reads column 2 as the name, and toCollection groups values
     * three per row.
     */
    static final String ITEMS = "select id, name, price from items";

    @BeforeAll
    static void createTable() throws Exception
    {
        try( Connection con = connect() )
        {
            con.createStatement().executeUpdate( "CREATE TABLE items( id INT PRIMARY KEY, name VARCHAR(20), price DECIMAL(10,2) )" );
        }
    }

    @BeforeEach
    void fillTable() throws Exception
    {
        try( Connection con = connect() )
        {
            // One batch deletes every row, then inserts all five; price 5 is stored as 5.00 in the
            // DECIMAL(10,2) column.
            con.createStatement().executeUpdate( "DELETE FROM items; INSERT INTO items VALUES( 1, 'a', 1.25 ), ( 2, 'b', 2.50 ), ( 3, 'c', 3.75 ), ( 4, 'd', 5 ), ( 5, 'e', 6.25 )" );
        }
    }

    /**
     * Appends the event names in arrival order, so a test can compare the exact sequence.
     */
    static RowSetListener recorder( List<String> heard )
    {
        return new RowSetListener()
        {
            public void rowSetChanged( RowSetEvent event )
            {
                heard.add( "rowSetChanged" );
            }

            public void rowChanged( RowSetEvent event )
            {
                heard.add( "rowChanged" );
            }

            public void cursorMoved( RowSetEvent event )
            {
                heard.add( "cursorMoved" );
            }
        };
    }

    /**
     * Only configures the row set; nothing runs until execute() is called.
     */
    static CachedRowSet rowSet( String command ) throws SQLException
    {
        CachedRowSet rows = new CachedRowSet();
        rows.setUrl( url );
        rows.setUsername( "sa" );
        rows.setPassword( "secret" );
        rows.setCommand( command );
        return rows;
    }

    /**
     * Rewinds first so it reads every shown row whatever the cursor position, and leaves the
     * cursor after the last row. Hidden deleted rows are skipped and pending values are read.
     */
    static List<String> names( CachedRowSet rows ) throws SQLException
    {
        List<String> names = new ArrayList<String>();
        rows.beforeFirst();
        while( rows.next() )
            names.add( rows.getString( 2 ) );
        return names;
    }

    /**
     * Reads the committed table over a fresh connection, ordered by id, independent of any row
     * set.
     */
    static List<String> namesInTable() throws SQLException
    {
        List<String> names = new ArrayList<String>();
        try( Connection con = connect() )
        {
            ResultSet rs = con.createStatement().executeQuery( "SELECT name FROM items ORDER BY id" );
            while( rs.next() )
                names.add( rs.getString( 1 ) );
        }
        return names;
    }

    @Test
    void executeFromAUrlReadsTheRows() throws Exception
    {
        CachedRowSet rows = rowSet( ITEMS );
        rows.execute();
        assertEquals( 3, rows.getMetaData().getColumnCount() );
        assertTrue( rows.next() );
        assertEquals( 1, rows.getInt( 1 ) );
        assertEquals( "a", rows.getString( "NAME" ) );
        assertEquals( new BigDecimal( "1.25" ), rows.getBigDecimal( "PRICE" ) );
        assertEquals( Arrays.asList( "a", "b", "c", "d", "e" ), names( rows ) );
        assertEquals( url, rows.getUrl() );

        CachedRowSet some = rowSet( "select id, name, price from items where id > ?" );
        some.setInt( 1, 1 );
        // The parameter binds id > 1, so names b to e remain.
        some.execute();
        assertEquals( Arrays.asList( "b", "c", "d", "e" ), names( some ) );

        CachedRowSet capped = rowSet( ITEMS );
        // maxRows 2 keeps only the first two rows, a and b.
        capped.setMaxRows( 2 );
        capped.execute();
        assertEquals( Arrays.asList( "a", "b" ), names( capped ) );
    }

    @Test
    void executeFromADataSourceNameOrAConnection() throws Exception
    {
        // Selects an in-memory JNDI context; the shared flag makes every InitialContext use one
        // store, so a later lookup of "items" finds the binding made here.
        System.setProperty( "java.naming.factory.initial", "org.osjava.sj.MemoryContextFactory" );
        System.setProperty( "org.osjava.sj.jndi.shared", "true" );
        XDataSource ds = new XDataSource();
        // Only the port is set; the server name keeps its default, and the user and password come
        // from the row set.
        ds.setPortNumber( server.getPort() );
        new InitialContext().rebind( "items", ds );
        CachedRowSet rows = new CachedRowSet();
        rows.setDataSourceName( "items" );
        rows.setUsername( "sa" );
        rows.setPassword( "secret" );
        rows.setCommand( "select id, name, price from items where name = ?" );
        rows.setString( 1, "b" );
        rows.execute();
        assertEquals( Arrays.asList( "b" ), names( rows ) );

        CachedRowSet given = new CachedRowSet();
        given.setCommand( ITEMS );
        // This row set has no URL or data source name; the rows come through the connection passed
        // in.
        given.execute( connect() );
        assertEquals( Arrays.asList( "a", "b", "c", "d", "e" ), names( given ) );
    }

    @Test
    void populateCopiesAResultSetAndClosesIt() throws Exception
    {
        try( Connection con = connect() )
        {
            ResultSet source = con.createStatement().executeQuery( ITEMS );
            CachedRowSet rows = new CachedRowSet();
            rows.populate( source );
            // populate must close the source ResultSet once its rows are copied.
            assertTrue( source.isClosed() );
            assertEquals( Arrays.asList( "a", "b", "c", "d", "e" ), names( rows ) );
            assertTrue( rows.last() );
            assertEquals( new BigDecimal( "6.25" ), rows.getBigDecimal( 3 ) );
        }
    }

    @Test
    void unknownColumnsAndAClosedSetAreRefused() throws Exception
    {
        CachedRowSet rows = rowSet( ITEMS );
        rows.execute();
        rows.next();
        // An unknown column name is refused with SQLState S0022.
        assertEquals( "S0022", assertThrows( SQLException.class, () -> rows.findColumn( "COLOR" ) ).getSQLState() );
        rows.close();
        assertEquals( "[CachedRowSet]No ResultSet avaiable.", assertThrows( SQLException.class, () -> rows.getInt( 1 ) ).getMessage() );
    }

    @Test
    void acceptChangesWritesUpdatesAndDeletesAndReloads() throws Exception
    {
        CachedRowSet rows = rowSet( ITEMS );
        rows.execute();
        rows.next();
        rows.updateString( 2, "aa" );
        rows.acceptChanges();
        assertEquals( Arrays.asList( "aa", "b", "c", "d", "e" ), namesInTable() );
        // After acceptChanges the row no longer counts as updated, and the row set holds the
        // written name.
        assertFalse( rows.rowUpdated() );
        assertEquals( Arrays.asList( "aa", "b", "c", "d", "e" ), names( rows ) );

        rows.first();
        rows.deleteRow();
        rows.acceptChanges();
        assertEquals( Arrays.asList( "b", "c", "d", "e" ), namesInTable() );
        assertEquals( Arrays.asList( "b", "c", "d", "e" ), names( rows ) );

        // Selects the single row id 2; the assertion below expects the table unchanged after
        // updating it to "bb" and accepting.
        CachedRowSet filtered = rowSet( "select id, name, price from items where id = 2" );
        filtered.execute();
        filtered.next();
        filtered.updateString( 2, "bb" );
        filtered.acceptChanges();
        assertEquals( Arrays.asList( "b", "c", "d", "e" ), namesInTable() );
    }

    @Test
    void pendingChangesAreReportedAndUndone() throws Exception
    {
        CachedRowSet rows = rowSet( ITEMS );
        rows.execute();
        rows.next();
        rows.updateString( 2, "aa" );
        assertTrue( rows.rowUpdated() );
        assertEquals( "aa", rows.getString( 2 ) );
        // cancelRowUpdates drops the pending name, so the getter reads "a" again.
        rows.cancelRowUpdates();
        assertFalse( rows.rowUpdated() );
        assertEquals( "a", rows.getString( 2 ) );

        rows.deleteRow();
        assertTrue( rows.rowDeleted() );
        assertEquals( Arrays.asList( "b", "c", "d", "e" ), names( rows ) );
        // Showing deleted rows makes absolute(1) reach the deleted first row so its deletion can
        // be cancelled.
        rows.setShowDeleted( true );
        rows.absolute( 1 );
        rows.cancelRowDelete();
        assertFalse( rows.rowDeleted() );

        rows.updateString( 2, "aa" );
        rows.next();
        rows.deleteRow();
        // One restoreOriginal call undoes both the pending update on row 1 and the deletion of row
        // 2.
        rows.restoreOriginal();
        assertFalse( rows.rowUpdated() );
        assertFalse( rows.rowDeleted() );
        assertEquals( Arrays.asList( "a", "b", "c", "d", "e" ), names( rows ) );
    }

    @Test
    void listenersHearMovesAndChanges() throws Exception
    {
        List<String> heard = new ArrayList<String>();
        CachedRowSet rows = rowSet( ITEMS );
        rows.addRowSetListener( recorder( heard ) );
        rows.execute();
        rows.next();
        rows.deleteRow();
        // execute fires rowSetChanged, next fires cursorMoved and deleteRow fires rowChanged, in
        // exactly that order.
        assertEquals( Arrays.asList( "rowSetChanged", "cursorMoved", "rowChanged" ), heard );
    }

    @Test
    void toCollectionHoldsTheValuesWithPendingChanges() throws Exception
    {
        CachedRowSet rows = rowSet( ITEMS );
        rows.execute();
        rows.next();
        rows.updateString( 2, "aa" );
        // Flattened row by row: row 1's id, pending name "aa" and price, then row 2's three
        // values.
        assertEquals( Arrays.asList( 1, "aa", new BigDecimal( "1.25" ), 2, "b", new BigDecimal( "2.50" ) ), new ArrayList<Object>( rows.toCollection() ).subList( 0, 6 ) );
        // toCollection(2) gives only the name column, pending change included.
        assertEquals( Arrays.asList( "aa", "b", "c", "d", "e" ), new ArrayList<Object>( rows.toCollection( 2 ) ) );
    }

    @Test
    void aCopyHasItsOwnCursorAndASharedSetIsTheSame() throws Exception
    {
        CachedRowSet rows = rowSet( ITEMS );
        rows.execute();
        rows.next();
        // The copy starts on the original's row 1, so its next() reaches row 2 while the original
        // stays on row 1.
        CachedRowSet copy = (CachedRowSet) rows.createCopy();
        copy.next();
        assertEquals( "b", copy.getString( 2 ) );
        assertEquals( "a", rows.getString( 2 ) );
        // createShared gives back the same object, not a copy.
        assertSame( rows, rows.createShared() );
    }
}
