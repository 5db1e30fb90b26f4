/*
 * Tests CachedRowSet through cursor moves with and without deleted rows shown, pending updates,
 * inserts and deletes, Java serialization, parameter binding and stream updates. The items table
 * holds five rows with ids 1 to 5 named a to e; a notes table holds one row. Before each test the
 * items table is refilled and loaded into the shared rows field, so tests cannot see each other's
 * changes to items. Results are checked twice: through the row set's own getters, and through
 * namesInTable or a direct query after acceptChanges writes to the database.
 */
package com.inet.tds;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The faults in CachedRowSet's own code that gave wrong results on ordinary input.
 */
class CachedRowSetFaultsTest extends StandInTest
{
    /**
     * Reloaded from the refilled items table before every test, so it always starts before the
     * first of five rows.
     */
    CachedRowSet rows;

    @BeforeAll
    static void createTable() throws Exception
    {
        // Creates items first; the notes table below is created once and never refilled.
        CachedRowSetTest.createTable();
        try( Connection con = connect() )
        {
            con.createStatement().executeUpdate( "CREATE TABLE notes( id INT PRIMARY KEY, txt VARCHAR(20), data VARBINARY(10), seen DATETIME )" );
            // The stream test later rewrites only txt and data, so the seen value the timestamp
            // tests match on stays as inserted here.
            con.createStatement().executeUpdate( "INSERT INTO notes VALUES( 1, 'x', X'00', '2026-01-02 03:04:05' )" );
        }
    }

    @BeforeEach
    void fill() throws Exception
    {
        // fillTable is an instance method, so a throwaway instance runs it to delete and reinsert
        // ids 1 to 5.
        new CachedRowSetTest().fillTable();
        rows = CachedRowSetTest.rowSet( CachedRowSetTest.ITEMS );
        rows.execute();
    }

    @Test
    void previousMovesOneRowBack() throws Exception
    {
        rows.absolute( 2 );
        rows.deleteRow();
        // With id 2 deleted and hidden, the shown rows are 1, 3, 4, 5, so absolute(3) lands on id
        // 4 and the two previous() calls reach 3 and then 1.
        rows.absolute( 3 );
        assertTrue( rows.previous() );
        assertEquals( 3, rows.getInt( 1 ) );
        assertTrue( rows.previous() );
        assertEquals( 1, rows.getInt( 1 ) );
        assertFalse( rows.previous() );
        rows.afterLast();
        assertTrue( rows.previous() );
        assertEquals( 5, rows.getInt( 1 ) );

        rows.setShowDeleted( true );
        // With deleted rows shown, absolute(3) is id 3; previous() first stops on the deleted id
        // 2, then on id 1.
        rows.absolute( 3 );
        assertTrue( rows.previous() );
        assertTrue( rows.previous() );
        assertEquals( 1, rows.getInt( 1 ) );
        assertFalse( rows.previous() );
    }

    @Test
    void gettersReadTheRowTheCursorIsOn() throws Exception
    {
        rows.absolute( 3 );
        assertEquals( 3, rows.getInt( 1 ) );
        rows.relative( 1 );
        assertEquals( 4, rows.getInt( 1 ) );
        rows.first();
        rows.deleteRow();
        // After deleting the first row the cursor reads the next shown row, id 2, which is also
        // what first() now finds.
        assertEquals( 2, rows.getInt( 1 ) );
        assertTrue( rows.first() );
        assertEquals( 2, rows.getInt( 1 ) );
        rows.last();
        rows.deleteRow();
        assertTrue( rows.last() );
        assertEquals( 4, rows.getInt( "ID" ) );
    }

    @Test
    void anInsertedRowIsWrittenByAcceptChanges() throws Exception
    {
        rows.next();
        rows.moveToInsertRow();
        rows.updateInt( 1, 6 );
        rows.updateString( 2, "f" );
        // The trailing 1 is the scale passed to updateObject for the price column.
        rows.updateObject( 3, Double.valueOf( 6.5 ), 1 );
        rows.insertRow();
        rows.moveToCurrentRow();
        assertFalse( rows.rowUpdated() );
        // The inserted row is appended as row 6; editing it again keeps it flagged as inserted, so
        // acceptChanges writes its latest name "ff".
        rows.absolute( 6 );
        rows.updateString( 2, "ff" );
        assertTrue( rows.rowInserted() );
        rows.acceptChanges();
        assertEquals( Arrays.asList( "a", "b", "c", "d", "e", "ff" ), CachedRowSetTest.namesInTable() );
    }

    @Test
    void acceptChangesWritesExactlyTheChangedRows() throws Exception
    {
        rows.absolute( 2 );
        rows.updateString( 2, "bb" );
        rows.absolute( 4 );
        rows.deleteRow();
        // Rows 1, 3 and 5 are untouched and must come back from the table unchanged.
        rows.acceptChanges();
        assertEquals( Arrays.asList( "a", "bb", "c", "e" ), CachedRowSetTest.namesInTable() );
    }

    @Test
    void aColumnUpdatedToNullReadsAndIsWrittenAsNull() throws Exception
    {
        rows.absolute( 2 );
        rows.updateNull( 2 );
        assertNull( rows.getString( 2 ) );
        assertTrue( rows.wasNull() );
        // toCollection flattens the rows three values at a time, so index 4 is row 2's name:
        // indices 3 to 5 hold id, name and price of row 2.
        assertNull( new ArrayList<Object>( rows.toCollection() ).get( 4 ) );
        rows.acceptChanges();
        assertEquals( Arrays.asList( "a", null, "c", "d", "e" ), CachedRowSetTest.namesInTable() );
    }

    @Test
    void aGetterByNameReadsThePendingValue() throws Exception
    {
        rows.absolute( 3 );
        rows.updateString( "NAME", "cc" );
        assertEquals( "cc", rows.getString( "NAME" ) );
        assertEquals( 3, rows.getInt( "ID" ) );
    }

    @Test
    void cancelRowInsertRemovesOnlyThatRow() throws Exception
    {
        rows.moveToInsertRow();
        rows.updateInt( 1, 6 );
        rows.updateString( 2, "f" );
        rows.insertRow();
        rows.moveToCurrentRow();
        // The inserted id 6 is the last row; cancelling it removes it, and the next last() returns
        // to id 5.
        rows.last();
        rows.cancelRowInsert();
        assertFalse( rows.rowInserted() );
        rows.last();
        rows.updateString( 2, "ee" );
        rows.acceptChanges();
        assertEquals( Arrays.asList( "a", "b", "c", "d", "ee" ), CachedRowSetTest.namesInTable() );
    }

    @Test
    void relativeSkipsTheDeletedRowsAfterTheCursor() throws Exception
    {
        rows.absolute( 4 );
        rows.deleteRow();
        rows.absolute( 2 );
        // With id 4 deleted, two steps forward from id 2 pass id 3 and land on id 5.
        assertTrue( rows.relative( 2 ) );
        assertEquals( 5, rows.getInt( 1 ) );
    }

    @Test
    void lastIsTrueOnAOneRowSet() throws Exception
    {
        CachedRowSet one = CachedRowSetTest.rowSet( "select id, name, price from items where id = ?" );
        // Binds id = 3, so the set holds exactly one row, which last() must still report as
        // present.
        one.setInt( 1, 3 );
        one.execute();
        assertTrue( one.last() );
        assertEquals( 3, one.getInt( 1 ) );
    }

    @Test
    void nextWalksAllRowsWithDeletedRowsShown() throws Exception
    {
        rows.absolute( 2 );
        rows.deleteRow();
        rows.setShowDeleted( true );
        rows.beforeFirst();
        int count = 0;
        while( rows.next() )
            assertEquals( ++count, rows.getInt( 1 ) );
        assertEquals( 5, count );
    }

    /**
     * Round-trips the row set through an in-memory ObjectOutputStream and ObjectInputStream,
     * giving a separate object to test.
     */
    static CachedRowSet serialized( CachedRowSet rows ) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream( bytes ).writeObject( rows );
        return (CachedRowSet) new ObjectInputStream( new ByteArrayInputStream( bytes.toByteArray() ) ).readObject();
    }

    static void assertNoCurrentRow( CachedRowSet rows )
    {
        // Compares the exact message, which separates a missing current row from other
        // SQLExceptions.
        assertEquals( "[CachedRowSet]No current row", assertThrows( SQLException.class, () -> rows.getInt( 1 ) ).getMessage() );
    }

    @Test
    void aSerializedCopyKeepsItsRowsAndWritesItsChanges() throws Exception
    {
        CachedRowSet copy = serialized( rows );
        assertTrue( copy.next() );
        assertEquals( 1, copy.getInt( 1 ) );
        // The first three flattened values are row 1's id, name and price.
        assertEquals( Arrays.asList( 1, "a", new java.math.BigDecimal( "1.25" ) ), new java.util.ArrayList<Object>( copy.toCollection() ).subList( 0, 3 ) );
        assertEquals( Arrays.asList( "a", "b", "c", "d", "e" ), CachedRowSetTest.names( copy ) );
        copy.absolute( 2 );
        copy.updateString( 2, "bb" );
        // An explicit connection is handed to acceptChanges here.
        copy.acceptChanges( connect() );
        assertEquals( Arrays.asList( "a", "bb", "c", "d", "e" ), CachedRowSetTest.namesInTable() );
    }

    @Test
    void aSerializedCopyKeepsItsSettingsAndRunsItsCommandAgain() throws Exception
    {
        CachedRowSet some = CachedRowSetTest.rowSet( "select id, name, price from items where id > ?" );
        some.setInt( 1, 1 );
        some.setMaxRows( 2 );
        some.execute();
        CachedRowSet copy = serialized( some );
        assertEquals( 2, copy.getMaxRows() );
        try( Connection con = connect() )
        {
            // Removing id 2 after copying shows that copy.execute() queries again: with id > 1 and
            // two rows at most, it now returns c and d rather than the b and c it held before.
            con.createStatement().executeUpdate( "DELETE FROM items WHERE id = 2" );
        }
        copy.execute();
        assertEquals( Arrays.asList( "c", "d" ), CachedRowSetTest.names( copy ) );
    }

    @Test
    void nextPastTheLastRowLeavesTheCursorAfterIt() throws Exception
    {
        // Nothing is deleted in this test, so both settings must walk the same five rows back from
        // after the last one.
        for( boolean shown : new boolean[] { false, true } )
        {
            rows.setShowDeleted( shown );
            rows.beforeFirst();
            while( rows.next() );
            assertTrue( rows.isAfterLast() );
            assertNoCurrentRow( rows );
            List<Integer> backwards = new ArrayList<Integer>();
            while( rows.previous() )
                backwards.add( rows.getInt( 1 ) );
            assertEquals( Arrays.asList( 5, 4, 3, 2, 1 ), backwards );
        }
    }

    @Test
    void thePositionTestsAndGetRowAnswerWithDeletedRowsHidden() throws Exception
    {
        // A freshly executed set starts before the first row, with no current row to read.
        assertTrue( rows.isBeforeFirst() );
        assertNoCurrentRow( rows );
        rows.first();
        assertTrue( rows.isFirst() );
        rows.absolute( 3 );
        assertEquals( 3, rows.getRow() );
        rows.afterLast();
        assertNoCurrentRow( rows );
    }

    @Test
    void absoluteAndRelativeCountOnlyTheShownRows() throws Exception
    {
        rows.absolute( 2 );
        rows.deleteRow();
        // Shown rows are now 1, 3, 4, 5: absolute(4) is id 5, relative(-2) is id 3 and
        // absolute(-4) counts back to id 1.
        assertTrue( rows.absolute( 4 ) );
        assertEquals( 5, rows.getInt( 1 ) );
        assertTrue( rows.relative( -2 ) );
        assertEquals( 3, rows.getInt( 1 ) );
        assertTrue( rows.absolute( -4 ) );
        assertEquals( 1, rows.getInt( 1 ) );
        // Only four rows are shown, so absolute(5) fails; the deleteRow that follows removes id 1,
        // since absolute(1) then finds id 3.
        assertFalse( rows.absolute( 5 ) );
        rows.deleteRow();
        assertTrue( rows.absolute( 1 ) );
        assertEquals( 3, rows.getInt( 1 ) );
        // Deleting the first row until first() fails empties the shown set, after which last() is
        // false.
        while( rows.first() )
            rows.deleteRow();
        assertFalse( rows.last() );
    }

    @Test
    void aParameterSetAgainReplacesItsValue() throws Exception
    {
        CachedRowSet some = CachedRowSetTest.rowSet( "select id, name, price from items where id > ?" );
        some.setInt( 1, 1 );
        some.execute( connect() );
        // Setting index 1 again replaces the earlier value, so the second run uses id > 3 and
        // returns only d and e.
        some.setInt( 1, 3 );
        some.execute( connect() );
        assertEquals( Arrays.asList( "d", "e" ), CachedRowSetTest.names( some ) );
    }

    @Test
    void executeAgainStartsBeforeTheFirstRow() throws Exception
    {
        while( rows.next() );
        // After the cursor ran past the end, a new execute puts it back before the first row.
        rows.execute();
        assertTrue( rows.next() );
        assertEquals( 1, rows.getInt( 1 ) );
        rows.execute();
        assertNoCurrentRow( rows );
    }

    @Test
    void aTimestampAndATimeWithACalendarAreBoundAsThemselves() throws Exception
    {
        CachedRowSet seen = CachedRowSetTest.rowSet( "select id from notes where seen = ? and cast( seen as time ) = ?" );
        // Both values are bound with a default-zone Calendar and must still match the stored seen
        // value of row 1.
        seen.setTimestamp( 1, Timestamp.valueOf( "2026-01-02 03:04:05" ), Calendar.getInstance() );
        seen.setTime( 2, Time.valueOf( "03:04:05" ), Calendar.getInstance() );
        seen.execute();
        assertTrue( seen.next() );
        assertEquals( 1, seen.getInt( 1 ) );
    }

    @Test
    void aPendingTimestampIsReadBackWithACalendar() throws Exception
    {
        CachedRowSet notes = CachedRowSetTest.rowSet( "select id, seen from notes" );
        notes.execute();
        notes.next();
        Timestamp seen = Timestamp.valueOf( "2026-05-06 07:08:09" );
        notes.updateTimestamp( 2, seen );
        // The pending timestamp is read back equal through the Calendar getters, both by index and
        // by the column name "SEEN".
        assertEquals( seen, notes.getTimestamp( 2, Calendar.getInstance() ) );
        assertEquals( seen, notes.getTimestamp( "SEEN", Calendar.getInstance() ) );
        // After updateNull, the Calendar variants of getTimestamp, getDate and getTime must all
        // return null.
        notes.updateNull( 2 );
        assertNull( notes.getTimestamp( 2, Calendar.getInstance() ) );
        assertNull( notes.getDate( "SEEN", Calendar.getInstance() ) );
        assertNull( notes.getTime( 2, Calendar.getInstance() ) );
    }

    @Test
    void streamUpdatesAreWrittenAsTheirContent() throws Exception
    {
        CachedRowSet notes = CachedRowSetTest.rowSet( "select id, txt, data from notes" );
        notes.execute();
        notes.next();
        // Each stream length matches its content: 8 characters, 3 bytes and, below, 5 ascii bytes.
        notes.updateCharacterStream( 2, new StringReader( "streamed" ), 8 );
        notes.updateBinaryStream( 3, new ByteArrayInputStream( new byte[] { 1, 2, 3 } ), 3 );
        notes.acceptChanges();
        // A second edit after the first acceptChanges; the table must end with the ascii text and
        // the binary bytes from the first write.
        notes.first();
        notes.updateAsciiStream( "TXT", new ByteArrayInputStream( "ascii".getBytes() ), 5 );
        notes.acceptChanges();
        try( Connection con = connect() )
        {
            ResultSet rs = con.createStatement().executeQuery( "SELECT txt, data FROM notes" );
            rs.next();
            assertEquals( "ascii", rs.getString( 1 ) );
            assertArrayEquals( new byte[] { 1, 2, 3 }, rs.getBytes( 2 ) );
        }
    }
}
