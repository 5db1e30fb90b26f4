package com.inet.tds;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.sql.RowSet;
import javax.sql.RowSetEvent;
import javax.sql.RowSetListener;

/**
 * A RowSet that caches the rows of a result set of this driver.
 */
public class CachedRowSet implements RowSet,Serializable,Cloneable {

    /**
     * -1 means no isolation level was set. getConnection then leaves the connection's level alone,
     * and getTransactionIsolation reports READ_COMMITTED.
     */
    private int isolationLevelValue = -1;
	private String username;
    private String command;
    /**
     * Being transient, the password is skipped by default serialization. writeObject writes it out
     * explicitly.
     */
    private transient String password;
    private String url;
    private String dataSourceName;
    /**
     * setType and setConcurrency only store these two values. getType and getConcurrency read them
     * from the cached result set instead.
     */
    private int type = ResultSet.TYPE_SCROLL_INSENSITIVE;
    private Map typeMap;
    private int concurrency = ResultSet.CONCUR_READ_ONLY;
    private boolean readOnly = false;
    /**
     * For queryTimeout, maxRows and maxFieldSize, -1 means unset. Their getters report an unset
     * value as 0 when no statement exists.
     */
    private int queryTimeout = -1;
    private int maxRows = -1;
    private int maxFieldSize = -1;
    private boolean escapeProcessing = true;
    /**
     * This is a 0-based index into rows. -1 is before the first row and rowCount is after the last
     * one, so row N in JDBC terms is index N-1.
     */
    private int cursorRow = -1;
    private int rowCount;
    private int columnCount;
    private boolean insertMode = false;
    private boolean showDeleted = false;
    private boolean wasNull = false;

    private transient TdsResultSet resultSet;
    private transient Statement statement;
    private transient Connection connection;
    
    private transient Vector listeners;
    /**
     * Each entry is a two-slot array. Slot 0 holds one of the ORIGINAL, UPDATED, INSERTED or
     * DELETED markers. Slot 1 holds null or an Object[] of pending column values, indexed from 0.
     */
    private Object[][] rows    = new Object[ 0 ][];
    /**
     * This is the buffer the update methods fill while in insert mode. insertRow copies it into a
     * new row. It stays null until execute or populate sizes it to columnCount.
     */
    private Object[] insertRowValues;
    private String[] columnNames;
    private String tableName;
    /**
     * These codes are the third element of a stream parameter entry. They must match the case
     * labels 0, 1 and 2 in setParameters.
     */
    private static final Integer UNICODE_STREAM_TYPE = new Integer(0);
    private static final Integer BINARY_STREAM_TYPE = new Integer(1);
    private static final Integer ASCII_STREAM_TYPE = new Integer(2);
    /**
     * Row states are compared by reference (==), never with equals. Only these exact instances
     * count as markers; being enum constants, they stay the same instances through serialization.
     */
    private enum RowState{ ORIGINAL, UPDATED, INSERTED, DELETED }
    private static final Object ORIGINAL = RowState.ORIGINAL;
    private static final Object UPDATED  = RowState.UPDATED;
    private static final Object INSERTED = RowState.INSERTED;
    private static final Object DELETED  = RowState.DELETED;
    /**
     * These codes select which RowSetListener callback notifyListeners invokes.
     */
    private final static int CURSOR_MOVED = 1;
    private final static int ROW_CHANGED = 2;
    private final static int ROWSET_CHANGED = 3;
    /**
     * Parameters are stored 0-based, so parameter 1 is element 0. Plain values are kept as they
     * are. Values that need a type, length, calendar or stream kind are kept as an Object[] that
     * setParameters unpacks.
     */
    private Vector parameters = new Vector();

    /** Create an empty RowSet. */
    public CachedRowSet(){
        super();

        // When TdsConnection.I is non-null and the current time is after it, every construction fails with an
        // unchecked RuntimeException. This is not an SQLException.
        if(TdsConnection.I!=null && new java.util.Date().after( TdsConnection.I) ){
            throw new java.lang.RuntimeException("[TDS Driver]This is an unlicensed test version of the 'Example JDBC Driver' and has expired. You can purchase the driver at www.vendor.example");
        }
    }


    /* ------------------------------------------ */
    /* RowSet interface                           */
    /* ------------------------------------------ */
    /**
     * Moves the cursor to the given row number in this <code>RowSet</code> object.  If the row number is positive, the cursor
     * moves to the given row number with respect to the beginning of the RowSet object.  The first row is row 1, the second
     * is row 2, and so on.  If the given row number is negative, the cursor moves to an absolute row position with respect to
     * the end of the RowSet object.  For example, calling the method <code>absolute(-1)</code> positions the cursor on the last
     * row; calling the method <code>absolute(-2)</code> moves the cursor to the next-to-last row, and so on. An attempt to position
     * the cursor beyond the first/last row in the RowSet object leaves the cursor unchanged.
     *
     * <p><b>Note:</b> Calling <code>absolute(1)</code> is the same as calling <code>first()</code>. Calling <code>absolute(-1)</code>
     * is the same as calling <code>last()</code>.
     *
     * @return <code>true</code> if the cursor is now on the RowSet object; <code>false</code> otherwise.
     */
    public boolean absolute( int row ) throws SQLException{
        // absolute does not notify listeners or move the underlying result set. Only cursorRow
        // changes.
        checkResultSet();

        // Row 0 has no meaning in either direction, so it is rejected rather than treated as a
        // position.
        if( row == 0 )
            throw new SQLException( "The row number must be different from 0!" );
        boolean result = false;
        if( !showDeleted ){
            int shown = shownRow( row > 0 ? -1 : rowCount, row );
            if( shown >= 0 ){
                cursorRow = shown;
                result = true;
            }
        } else if( row < 0 ){
            // A negative row counts from the end. With rowCount 5, absolute(-1) gives index 4 and
            // absolute(-5) gives index 0. absolute(-6) leaves the cursor where it was and returns
            // false.
            if( rowCount >= -1 * row ){
                cursorRow = rowCount + row;
                result = true;
            }
        } else{
            // With rowCount 5, absolute(2) gives index 1. absolute(6) leaves the cursor unchanged
            // and returns false.
            if( rowCount >= row ){
                cursorRow = row - 1;
                result = true;
            }
        }
        return result;
    }


    /**
     * Moves the cursor down one row from its current position. A <code>RowSet</code> object's cursor position is <b>before</b> the first
     * row initially; the first call to the method <code>next</code> will move the cursor to the first row. The cursor will move past
     * the last row, ending up on the <code>afterLast</code> row, if all the rows are processed using the method <code>next</code>.
     * It is possible to call method <code>next</code> on an empty <code>RowSet</code> object, but it will return <code>false</code>.
     *
     * @return <code>true</code> if the cursor is now positioned on a row in the RowSet; <code>false</code> if the cursor is positioned
     *         after the last row.
     */
    public boolean next() throws SQLException{
        boolean result = false;
        checkResultSet();
        // Listeners are told about the move before cursorRow changes, even when no move happens in
        // the end.
        notifyListeners( CURSOR_MOVED );
        if( showDeleted ){
            // While deleted rows are shown, the cursor moves one row at a time, and the underlying
            // result set is stepped along with it.
            if( cursorRow + 1 < rowCount ){
                cursorRow++;
                resultSet.next();
                result = true;
            }
        } else{
            // Hidden deleted rows are jumped over. With rowCount 4, the cursor on index 1 and rows
            // 2 and 3 deleted, the cursor ends at 4 (after last) and next returns false.
            if( cursorRow + 1 < rowCount ){
                // Skip the deleted rows
                cursorRow++;
                while( cursorRow < rowCount && rows[ cursorRow ][ 0 ] == DELETED ){
                    cursorRow++;
                }
                // Several rows may have been skipped, so currentRow is assigned cursorRow directly instead
                // of being stepped.
                resultSet.currentRow = cursorRow;
                // Set the result...
                if( cursorRow < rowCount ){
                    result = true;
                }
            }
        }
        if( !result ){
            cursorRow = rowCount;
        }
        return result;
    }


    /**
     * Moves the cursor up one row from its current position. A <code>RowSet</code> object's cursor position is <b>after</b> the last
     * row initially; the first call to the method <code>previous</code> will move the cursor to the last row. The cursor will move
     * past the first row, ending up on the <code>beforeFirst</code> row, if all the rows are processed using the method
     * <code>previous</code>. It is possible to call method <code>previous</code> on an empty <code>RowSet</code> object, but it will
     * return <code>false</code>.
     *
     * @return <code>true</code> if the cursor is now positioned on a row in the RowSet; <code>false</code> if the cursor is positioned
     *         before the first row.
     */
    public boolean previous() throws SQLException{
        boolean result = false;
        checkResultSet();
        notifyListeners( CURSOR_MOVED );
        if( showDeleted ){
            if( cursorRow > 0 ){
                cursorRow--;
                resultSet.previous();
                result = true;
            }
        } else{

            // Skip the deleted rows
            cursorRow = Math.max( cursorRow - 1, -1 );
            while( cursorRow >= 0 && rows[ cursorRow ][ 0 ] == DELETED ){
                cursorRow--;
            }
            resultSet.currentRow = cursorRow;
            // Set the result...
            if( cursorRow < 0 ){
                result = false;
            } else{
                result = true;
            }
        }
        return result;
    }


    /**
     * The <code>populate</code> methods fills this <code>RowSet</code> object with data from the given <code>ResultSet</code>
     * object.  This method is an alternative to calling the method <code>execute</code> when the command property has not been set.
     */
    public void populate( ResultSet data ) throws SQLException{
        // Only this driver's result sets are accepted, either directly or wrapped by the pool
        // class. Any other implementation gets a ClassCastException rather than an SQLException.
        TdsResultSet result;
        if( data instanceof TdsResultSet ){
            result = (TdsResultSet)data;
        } else if( data instanceof com.inet.pool.ResultSetWrapper ){
            result = (TdsResultSet)((com.inet.pool.ResultSetWrapper)data).resultSet;
        } else{
            throw new ClassCastException( "You must use ResultSet from this driver!" );
        }
        // A result set with serverCursor set is refused here, just as loadResultSet refuses it.
        if( result.serverCursor != null ){
            throw new SQLException("ResultSet with server curser can not be cached!");
        }
        // The needed fields are copied into a fresh TdsResultSet before data is closed at the end of this
        // method.
        resultSet = new TdsResultSet( null );
        resultSet.values = result.values;
        resultSet.metaData = result.metaData;
        resultSet.resultSetType = result.resultSetType;
        resultSet.currentRow = result.currentRow;
        resultSet.valueCount = result.valueCount;
        // The column count must be known before the insert buffer is sized. loadResultSet does not
        // set the field.
        columnCount = result.metaData.getColumnCount();
        insertRowValues = new Object[ columnCount ];
        resultSet.connection = new TdsConnection();
        loadResultSet( resultSet );
        // The command text comes from the source result set. The table name derived from it below
        // decides whether acceptChanges can write back.
        this.command = result.statement.sql;
        // The source is closed only after everything has been copied out of it.
        data.close();

        // Set the tableName an check if this is updateable
        command = command.toLowerCase();
        // The table name is the text after the first "from", trimmed. "select a, b from orders"
        // gives "orders". "select * from orders where id=1" has a space in the remainder, so
        // tableName becomes null and acceptChanges writes nothing. The command field itself keeps
        // the lower-cased text.
        String afterFrom = command.substring( command.indexOf( "from" ) + 4 );
        afterFrom = afterFrom.trim();
        if( afterFrom.indexOf( ' ' ) == -1 ){
            tableName = afterFrom;
        } else{
            tableName = null;
        }
    }


    /**
     * Collects the values of all columns of all rows.
     *
     * @return A java.util.Collection object with all data from this RowSet.
     */
    public java.util.Collection toCollection() throws SQLException{
        // Values are flattened row by row. Two rows of three columns give six elements, with row
        // 0's values first. A pending change replaces the original value column by column.
        Vector result = new Vector();
        // currentRow is reset to the first row and advanced once per cached row, hidden deleted rows
        // included, so it stays in step with i.
        resultSet.currentRow = 0;
        for( int i = 0; i < rowCount; i++ ){
            if( showDeleted ){
                if( rows[ i ][ 1 ] != null ){
                    for( int a = 0; a < columnCount; a++ ){
                        if( ((Object[])rows[ i ][ 1 ])[ a ] == ORIGINAL ){
                            result.add( resultSet.getObject( a + 1 ) );
                        } else{
                            result.add( ((Object[])rows[ i ][ 1 ])[ a ] );
                        }
                    }
                } else{
                    for( int a = 0; a < columnCount; a++ ){
                        result.add( resultSet.getObject( a + 1 ) );
                    }
                }
                resultSet.currentRow++;
            } else{
                // While deleted rows are hidden, a deleted row adds nothing to the result, but currentRow
                // still moves past it.
                if( rows[ i ][ 0 ] != DELETED ){
                    if( rows[ i ][ 1 ] != null ){
                        for( int a = 0; a < columnCount; a++ ){
                            if( ((Object[])rows[ i ][ 1 ])[ a ] == ORIGINAL ){
                                result.add( resultSet.getObject( a + 1 ) );
                            } else{
                                result.add( ((Object[])rows[ i ][ 1 ])[ a ] );
                            }
                        }
                    } else{
                        for( int a = 0; a < columnCount; a++ ){
                            result.add( resultSet.getObject( a + 1 ) );
                        }
                    }
                    resultSet.currentRow++;
                } else{
                    resultSet.currentRow++;
                }
            }
        }
        return result;
    }


    /**
     * Collects the values of the given column of all rows.
     *
     * @return A java.util.Collection object with all values of the given column.
     */
    public java.util.Collection toCollection( int column ) throws SQLException{
        // column is 1-based here, as in the getters. The pending-value array is indexed with
        // column - 1.
        Vector result = new Vector();
        resultSet.currentRow = 0;
        for( int i = 0; i < rowCount; i++ ){
            if( showDeleted ){
                if( rows[ i ][ 1 ] != null ){
                    if( ((Object[])rows[ i ][ 1 ])[ column - 1 ] == ORIGINAL ){
                        result.add( resultSet.getObject( column ) );
                    } else{
                        result.add( ((Object[])rows[ i ][ 1 ])[ column - 1 ] );
                    }
                } else{
                    result.add( resultSet.getObject( column ) );
                }
                resultSet.currentRow++;
            } else{
                if( rows[ i ][ 0 ] != DELETED ){
                    if( rows[ i ][ 1 ] != null ){
                        if( ((Object[])rows[ i ][ 1 ])[ column - 1 ] == ORIGINAL ){
                            result.add( resultSet.getObject( column ) );
                        } else{
                            result.add( ((Object[])rows[ i ][ 1 ])[ column - 1 ] );
                        }
                    } else{
                        result.add( resultSet.getObject( column ) );
                    }
                    resultSet.currentRow++;
                } else{
                    resultSet.currentRow++;
                }
            }
        }
        return result;
    }


    /**
     * Provides the <code>RowSet</code> object with a <code>Connection</code> object that has already been created and
     * fills this <code>RowSet</code> object with data.
     *
     * @param con
     */
    public void execute( Connection con ) throws SQLException{
        // A supplied connection is used exactly as given. getConnection returns it at once,
        // without applying the stored isolation level, type map or read-only flag.
        connection = con;
        execute();
    }


    /* ------------------------------------------ */
    /* Specific CacheRowSet - methods             */
    /* ------------------------------------------ */
    /**
     * An alternative to method acceptChanges();
     * 
     */
    public void acceptChanges( Connection connection ) throws SQLException{
        // The given connection replaces any stored one. It is used both for the write-back
        // statements and for reloading afterwards.
        this.connection = connection;
        acceptChanges();
    }


    /**
     * Pending changes are written back row by row as separate update, delete and insert
     * statements. The command is then run again to reload the cache.
     */
    public void acceptChanges() throws SQLException{
        // Read-only is switched off first, so that the connection getConnection returns or creates
        // accepts writes.
        setReadOnly( false ); // Set this to allow to make changes!
        getConnection();
        String Update_Statement, Delete_Statement, Insert_Statement;
        // Only a command whose table name could be derived can be written back. Otherwise a
        // message is printed and nothing changes.
        if( tableName != null ){
            for( int i = 0; i < rowCount; i++ ){ // For each row
                resultSet.currentRow = i;
                if( rows[ i ][ 0 ] == UPDATED ){ // Update test
                    String updatePart = "";
                    String wherePart = "";
                    Vector updateValues = new Vector();
                    Vector whereValues = new Vector();
                    // Every column appears in the WHERE clause, compared with "=?" against the
                    // value the underlying result set holds for the row. Only columns with a
                    // pending value appear in SET.
                    for( int a = 0; a < columnCount; a++ ){ // For each column
                        wherePart = wherePart + columnNames[ a ] + "=?";
                        whereValues.addElement( resultSet.getObject( a + 1 ) );
                        if( a + 1 < columnCount ){
                            wherePart += " and ";
                        }
                        if( ((Object[])rows[ i ][ 1 ])[ a ] != ORIGINAL ){
                            if( !updatePart.endsWith( "," ) && updatePart.length() != 0 ){
                                updatePart += ", ";
                            }
                            updatePart = updatePart + columnNames[ a ] + "=?";
                            updateValues.addElement( ((Object[])rows[ i ][ 1 ])[ a ] );
                        }

                    }
                    // With columns id and name where only name changed, this gives "update t set
                    // name=? where id=? and name=?".
                    Update_Statement = "update " + tableName + " set " + updatePart + " where " + wherePart;
                    System.out.println( "Update_Statement hier: " + Update_Statement );
                    // Reset the Rows
                    rows[ i ][ 0 ] = ORIGINAL;
                    rows[ i ][ 1 ] = null;
                    // The SET placeholders come before the WHERE placeholders in the text, so
                    // update values must be bound first. In the example above the bound values are
                    // [new name, old id, old name].
                    updateValues.addAll( whereValues );
                    System.out.println( executeChange( Update_Statement, updateValues ) );
                } else if( rows[ i ][ 0 ] == DELETED ){ // Delete test
                    String wherePart = "";
                    Vector whereValues = new Vector();
                    for( int a = 0; a < columnCount; a++ ){ // For each column
                        wherePart = wherePart + columnNames[ a ] + "=?";
                        whereValues.addElement( resultSet.getObject( a + 1 ) );
                        if( a + 1 < columnCount ){
                            wherePart += " and ";
                        }
                    }
                    // A delete matches on all original column values, the same way an update does.
                    Delete_Statement = "delete from " + tableName + " where " + wherePart;
                    System.out.println( "Delete_Statement hier: " + Delete_Statement );
                    // Reset the Rows
                    rows[ i ][ 0 ] = ORIGINAL;
                    rows[ i ][ 1 ] = null;
                    System.out.println( executeChange( Delete_Statement, whereValues ) );
                } else if( rows[ i ][ 0 ] == INSERTED ){
                    String valuesPart = "";
                    String columnPart = "";
                    Vector insertValues = new Vector();
                    // Only columns that were given a value in the insert row are listed. Setting
                    // id and name gives "insert into t (id,name) values (?, ?)".
                    for( int a = 0; a < columnCount; a++ ){ // For each column
                        if( ((Object[])rows[ i ][ 1 ])[ a ] != null ){
                            if( columnPart != "" ){
                                columnPart += ( "," + columnNames[ a ] );
                            } else{
                                columnPart += columnNames[ a ];
                            }
                            if( !valuesPart.endsWith( "," ) && valuesPart.length() != 0 ){
                                valuesPart += ", ";
                            }
                            valuesPart = valuesPart + "?";
                            insertValues.addElement( ((Object[])rows[ i ][ 1 ])[ a ] );
                        }
                    }
                    Insert_Statement = "insert into " + tableName + " (" + columnPart + ")"
                            + " values (" + valuesPart + ")";
                    System.out.println( "Insert_Statement hier: " + Insert_Statement );
                    // Reset the Rows
                    rows[ i ][ 0 ] = ORIGINAL;
                    rows[ i ][ 1 ] = null;
                    System.out.println( executeChange( Insert_Statement, insertValues ) );
                }
            }
            // The reload uses the same connection and the stored command. Rows and column names
            // are rebuilt from the new result.
            getConnection();
            resultSet = (TdsResultSet)connection.createStatement().executeQuery( command );
            columnCount = resultSet.metaData.getColumnCount();
            loadResultSet( resultSet );
        } else{
            System.out.println( "Table is not updateable!!" );
        }
    }


    /**
     * Values are bound 1-based in the order given. The statement is closed in the finally block
     * even if binding or execution throws. The update count is returned.
     */
    private int executeChange( String sql, Vector values ) throws SQLException{
        PreparedStatement prep = connection.prepareStatement( sql );
        try{
            for( int p = 0; p < values.size(); p++ ){
                prep.setObject( p + 1, values.elementAt( p ) );
            }
            return prep.executeUpdate();
        } finally{
            prep.close();
        }
    }


    /**
     * The listener vector is created on first use. The same listener may be added twice and is
     * then called twice.
     */
    public void addRowSetListener( RowSetListener listener ){
        if( listeners == null ){
            listeners = new Vector();
        }
        listeners.addElement( listener );
    }


    /**
     * Moves the cursor to the end of this <code>RowSet</code> object, just after the last row.
     */
    public void afterLast() throws SQLException{
        // Only cursorRow moves. The underlying result set is not repositioned.
        checkResultSet();
        notifyListeners( CURSOR_MOVED );
        cursorRow = rowCount;
    }


    /**
     * Moves the cursor to the front of this <code>RowSet</code> object, just before the first row.
     *
     */
    public void beforeFirst() throws SQLException{
        checkResultSet();
        notifyListeners( CURSOR_MOVED );
        cursorRow = -1;
    }


    /**
     * Only a row marked DELETED is restored. For any other row this does nothing.
     */
    public void cancelRowDelete() throws SQLException{
        checkCurrentRow();
        if( rows[ cursorRow ][ 0 ] == DELETED ){
            rows[ cursorRow ][ 0 ] = ORIGINAL;
        }
    }


    /*
     * Removes the current row from this rowset if it was inserted.
     */
    public void cancelRowInsert() throws SQLException{
        // Only a row marked INSERTED is affected. Listeners are notified before the rows array
        // shrinks.
        checkCurrentRow();
        if( rows[ cursorRow ][ 0 ] == INSERTED ){
            rows[ cursorRow ][ 0 ] = null;
            rows[ cursorRow ][ 1 ] = null;
            notifyListeners( ROW_CHANGED );
            Object[][] o = rows;
            rows = new Object[ --rowCount ][ 2 ];
            System.arraycopy( o, 0, rows, 0, cursorRow );
            System.arraycopy( o, cursorRow + 1, rows, cursorRow, rowCount - cursorRow );
        }
    }


    /**
     * Only a row marked UPDATED is reverted. refreshRow then drops its pending values.
     */
    public void cancelRowUpdates() throws SQLException{
        checkResultSet();
        checkCurrentRow();
        if( rows[ cursorRow ][ 0 ] == UPDATED ){
            rows[ cursorRow ][ 0 ] = ORIGINAL;
            refreshRow();
        }
    }


    /**
     * Clears the parameters set for this <code>RowSet</code> object's command.
     */
    public void clearParameters() throws SQLException{
        // Both the prepared statement's parameters and the stored list are cleared. With an empty
        // list the next execute uses a plain Statement.
        if( statement instanceof PreparedStatement ){
            ((PreparedStatement)statement).clearParameters();
        }
        parameters.removeAllElements();
    }


    /**
     * Clears the warnings reported on the underlying result set.
     */
    public void clearWarnings() throws SQLException{
        checkResultSet();
        resultSet.clearWarnings();
    }


    /**
     * Returns a shallow copy of this <code>RowSet</code> object.
     * 
     * @return The copy.
     */
    public Object clone() throws CloneNotSupportedException{
        // Object.clone copies fields only. The clone shares rows, parameters, listeners and the
        // connection with this object, unlike createCopy.
        return super.clone();
    }


    /**
     * Releases the <code>RowSet</code> object's resources immediately instead of waiting for them to be automatically released.
     */
    public void close() throws SQLException{
        // Each resource is closed in its own try block, so a failure in one does not stop the
        // others from being closed. All exceptions are ignored.
        try{
            resultSet.close();
        } catch( Exception e ){
        }
        resultSet = null;
        try{
            statement.close();
        } catch( Exception e ){
        }
        statement = null;
        try{
            connection.close();
        } catch( Exception e ){
        }
        connection = null;
        rows = null;
        // Listeners are told after everything is released. From here on, any call that goes
        // through checkResultSet throws.
        notifyListeners( ROWSET_CHANGED );
    }


    /**
     * Creates a <code>RowSet</code> object that is a copy of this RowSet.  This is a fully initialized CachedRowSet
     * that has its own set of listeners.
     */
    public RowSet createCopy() throws SQLException{
        // Vectors and arrays are cloned, but the result set, statement and connection stay shared
        // with this object. rows.clone() copies only the outer array, so the per-row state arrays
        // are still shared.
        try{
            CachedRowSet clone = (CachedRowSet)super.clone();
            clone.parameters = (Vector)parameters.clone();
            clone.isolationLevelValue = isolationLevelValue;
            clone.username = username;
            clone.command = command;
            clone.password = password;
            clone.url = url;
            clone.dataSourceName = dataSourceName;
            clone.type = type;
            clone.typeMap = typeMap;
            clone.concurrency = concurrency;
            clone.readOnly = readOnly;
            clone.queryTimeout = queryTimeout;
            clone.maxRows = maxRows;
            clone.maxFieldSize = maxFieldSize;
            clone.escapeProcessing = escapeProcessing;
            clone.cursorRow = cursorRow;
            clone.rowCount = rowCount;
            clone.insertMode = insertMode;
            clone.showDeleted = showDeleted;
            clone.resultSet = resultSet;
            clone.statement = statement;
            clone.connection = connection;
            // Any failure in this block ends in the throw below.
            clone.listeners = listeners == null ? null : (Vector)listeners.clone();
            clone.rows = rows.clone();
            clone.insertRowValues = insertRowValues.clone();
            clone.columnNames = columnNames.clone();
            clone.tableName = tableName;
            return clone;
        } catch( Exception e ){
            new TdsDriver();
            throw TdsDriver.toSQLException( e );
        }
    }


    /**
     * The same instance is returned, not a copy. Cursor moves through either reference affect
     * both.
     */
    public RowSet createShared() throws SQLException{
        return this;
    }


    /**
     * The row is only marked. It disappears from the database when acceptChanges runs.
     */
    public void deleteRow() throws SQLException{
        checkResultSet();
        notifyListeners( ROW_CHANGED );
        if( cursorRow >= 0 && cursorRow < rowCount ){
            // After marking, the cursor moves forward past deleted rows. If it ends on a deleted
            // last row, it moves to after last.
            rows[ cursorRow ][ 0 ] = DELETED;
            while( rows[ cursorRow ][ 0 ] == DELETED && cursorRow < rowCount - 1 ){
                cursorRow++;
            }
            if( rows[ cursorRow ][ 0 ] == DELETED && cursorRow == rowCount - 1 ){
                afterLast();
            }
        }
    }


    /**
     * Fills this <code>RowSet</code> object with data. If none of the methods for establishing a connection have been called,
     * this method will fail.
     */
    public void execute() throws SQLException{
        // A prepared statement is used only when parameters were set. Otherwise the command runs
        // as a plain statement.
        Statement prep;
        getConnection();
        if( parameters.size() > 0 ){
            prep = connection.prepareStatement( command );
        } else{
            prep = connection.createStatement();
        }
        // maxRows is passed on only when it was set. At -1 the statement keeps its own default.
        if( maxRows >= 0 )
            prep.setMaxRows( maxRows );
        prep.setEscapeProcessing( escapeProcessing );
        // The statement is cast to b so that the stored parameters can be bound before execution.
        if( parameters.size() > 0 ){
            setParameters( (TdsPreparedStatement)prep );
            resultSet = (TdsResultSet)((TdsPreparedStatement)prep).executeQuery( );
        } else{
            resultSet = (TdsResultSet)prep.executeQuery( command );
        }
        // The statement is kept so that getStatement and the limit getters can read it. setCommand
        // and the next execute close it.
        if( statement != null )
            statement.close();
        statement = prep;
        // Set the tableName an check if this is updateable
        command = command.toLowerCase();
        // The same rule as in populate applies: a single word after the first "from" becomes the
        // table name, and anything longer leaves it null. The command field keeps the lower-cased
        // text.
        String afterFrom = command.substring( command.indexOf( "from" ) + 4 );
        afterFrom = afterFrom.trim();
        if( afterFrom.indexOf( ' ' ) == -1 ){
            tableName = afterFrom;
        } else{
            tableName = null;
        }
        columnCount = resultSet.metaData.getColumnCount();
        insertRowValues = new Object[ columnCount ];
        // Listeners hear ROWSET_CHANGED only after the cache has been rebuilt.
        loadResultSet( resultSet );
        notifyListeners( ROWSET_CHANGED );
    }


    /**
     * Copies the contents of the given ResultSet to the internal buffers
     * 
     * @param resultSet
     * @throws SQLException
     */
    private void loadResultSet( TdsResultSet resultSet ) throws SQLException{
        // A result set with serverCursor set cannot be cached, so it is refused before any field changes.
        if( resultSet.serverCursor != null ){
            throw new SQLException("CachedRowSet can not use server cursor!");
        }
        // This local shadows the field. The columnCount field must already be set by the caller.
        final int columnCount = resultSet.getMetaData().getColumnCount();
        // The row count comes from integer division. For example, 12 and a columnNames of length 3 give
        // 4 rows.
        rowCount = resultSet.valueCount / resultSet.metaData.columnNames.length;
        // Every loaded row starts with no pending values and is marked ORIGINAL, and the cursor
        // starts before the first row.
        rows = new Object[ rowCount ][ 2 ];
        cursorRow = -1;
        if( rowCount != 0 ){
            for( int i = 0; i < rowCount; i++ ){
                rows[ i ][ 0 ] = ORIGINAL;
            }
        }
        // Load the columnNames
        columnNames = new String[ columnCount ];
        // Names come from the metadata and are matched case-sensitively by findColumn.
        for( int i = 0; i < columnCount; i++ ){
            columnNames[ i ] = resultSet.getMetaData().getColumnName( i + 1 );
        }
        return;
    }


    /**
     * Maps the given <code>RowSet</code> column name to its <code>ResultSet</code> column index.
     *
     * @param columnName A <code>String</code> object that must match one of the column names stored in this <code>RowSet</code> object.
     * @return An int designating the index into the <code>RowSet</code> object for the column name that matches the given column name.
     */
    public int findColumn( String columnName ) throws SQLException{
        // Matching uses equals, so names are case-sensitive and the first matching column wins.
        // The returned index is 1-based.
        checkResultSet();
        for( int i = 1; i <= columnCount; i++ ){
            if( columnNames[ i - 1 ].equals( columnName ) ){
                return i;
            }
        }
        // S0022 is the SQLState reported for an unknown column name.
        throw new SQLException( "[CachedRowSet]Column '" + columnName + "' not found.", "S0022" );
    }


    /**
     * Moves the cursor to the first row in this <code>RowSet</code> object.
     *
     * @return <code>true</code> if the cursor is on a valid row; <code>false</code> if there are no rows in this RowSet object.
     */
    public boolean first() throws SQLException{
        // With shown deleted rows, first goes to index 0 directly. Otherwise it goes to the first
        // row not marked DELETED.
        checkResultSet();
        notifyListeners( CURSOR_MOVED );
        int row = 0;
        int rowCnt = rowCount;
        if( showDeleted ){
            cursorRow = row;
            resultSet.first();
            return true;
        }
        while( rowCnt > row && rows[ row ][ 0 ] == DELETED ){
            row++;
        }
        if( row < rowCnt ){
            resultSet.first();
            cursorRow = row;
            return true;
        }
        // When every row is deleted or the set is empty, the cursor is left at index 0 and false
        // is returned.
        cursorRow = 0;
        return false;
    }


    /**
     * Gets the value stored in the designated column of the current row as an <code>Array</code> object in the Java programming language.
     *
     * @param columnIndex The first column is 1, the second is 2, and so on.
     * @return A <code>Array</code> object representing the value stored in the designated column.
     */
    public java.sql.Array getArray( int columnIndex ) throws SQLException{
        // This is the pattern shared by all getters. A pending value for the column on the current
        // row wins over the cached value. wasNull follows the returned object. A pending value of
        // the wrong type becomes an SQLException instead of a ClassCastException.
        Array ret;
        checkResultSet();
        checkCurrentRow();
        try{
            // The getters take 1-based indexes, and the pending-value array is 0-based, hence
            // columnIndex - 1.
            if( hasUpdatedValue( columnIndex - 1 ) ){
                ret = (Array)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = resultSet.getArray( columnIndex );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Array!" );
        }
    }


    /**
     * Gets the value stored in the designated column of the current row as an <code>Array</code> object in the Java programming language.
     *
     * @param columnName A <code>String</code> object that matches a column name in this <code>RowSet</code> object.
     * @return A <code>Array</code> object representing the value stored in the designated column.
     */
    public java.sql.Array getArray( String columnName ) throws SQLException{
        Array ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                ret = (Array)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                ret = resultSet.getArray( columnName );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Array!" );
        }
    }


    public java.io.InputStream getAsciiStream( int columnIndex ) throws SQLException{
        InputStream ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                ret = (InputStream)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = resultSet.getAsciiStream( columnIndex );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.io.InputStream!" );
        }
    }


    public java.io.InputStream getAsciiStream( String columnName ) throws SQLException{
        InputStream ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                ret = (InputStream)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                ret = resultSet.getAsciiStream( columnName );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.io.InputStream!" );
        }
    }


    /**
     * Gets the value stored in the designated column of the current row as a <code>java.math.BigDecimal</code> object in the Java programming language.
     *
     * @param columnIndex the first column is 1, the second is 2, and so on.
     * @return A <code>java.math.BigDecimal</code> object representing the value stored in the designated column.
     */
    public BigDecimal getBigDecimal( int columnIndex ) throws SQLException{
        BigDecimal ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                ret = (BigDecimal)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = resultSet.getBigDecimal( columnIndex );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.math.BigDecimal!" );
        }
    }


    /**
     * @deprecated Deprecated in JDBC v2.0, use the method getBigDecimal(String) or getBigDecimal(int) instead
     */
    public BigDecimal getBigDecimal( int columnIndex, int scale ) throws SQLException{
        // A pending value is rescaled with setScale without a rounding mode. This throws
        // ArithmeticException when digits would be lost, for example 1.25 to scale 1.
        BigDecimal ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                ret = (BigDecimal)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
                ret = ret.setScale( scale );
            } else{
                ret = resultSet.getBigDecimal( columnIndex, scale );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.math.BigDecimal!" );
        }
    }


    /**
     * Gets the value stored in the designated column of the current row as a <code>java.math.BigDecimal</code> object in the Java programming language.
     *
     * @param columnName A <code>String</code> object that matches a column name in this <code>RowSet</code>
     *        object.
     * @return A <code>java.math.BigDecimal</code> object representing the value stored in the designated
     *         column.
     */
    public BigDecimal getBigDecimal( String columnName ) throws SQLException{
        BigDecimal ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                ret = (BigDecimal)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                ret = resultSet.getBigDecimal( columnName );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.math.BigDecimal!" );
        }
    }


    /**
     * @deprecated Deprecated in JDBC v2.0, use the method getBigDecimal(String) or getBigDecimal(int) instead
     */
    public BigDecimal getBigDecimal( String columnName, int scale ) throws SQLException{
        BigDecimal ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                ret = (BigDecimal)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
                ret = ret.setScale( scale );
            } else{
                ret = resultSet.getBigDecimal( columnName, scale );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.math.BigDecimal!" );
        }
    }


    public java.io.InputStream getBinaryStream( int columnIndex ) throws SQLException{
        InputStream ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                ret = (InputStream)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = resultSet.getBinaryStream( columnIndex );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.io.InputStream!" );
        }
    }


    public java.io.InputStream getBinaryStream( String columnName ) throws SQLException{
        InputStream ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                ret = (InputStream)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                ret = resultSet.getBinaryStream( columnName );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.io.InputStream!" );
        }
    }


    /**
     * Gets a BLOB value in the current row of this <code>RowSet</code> object.
     *
     * @param columnIndex An <code>int</code> designating the column for which to retrieve a BLOB object; the
     *        index numbering starts at 1
     * @return A <code>Blob</code> object instance representing a BLOB value
     */
    public java.sql.Blob getBlob( int columnIndex ) throws SQLException{
        Blob ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                ret = (Blob)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = resultSet.getBlob( columnIndex );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Blob!" );
        }
    }


    /**
     * Gets a BLOB value in the current row of this <code>CachedRowSet</code> object.
     * 
     * @param columnName A <code>String</code> object that must match the name designating the column for which to retrieve
     *        a BLOB object.
     * @return A <code>Blob</code> object instance representing the value stored in the designated column.
     */
    public java.sql.Blob getBlob( String columnName ) throws SQLException{
        Blob ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                ret = (Blob)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                ret = resultSet.getBlob( columnName );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Blob!" );
        }
    }


    /**
     * Gets the value stored in the designated column of the current row as a boolean in the Java programming language.
     *
     * @param columnIndex The first column is 1, the second is 2, and so on.
     * @return The column value; <code>true</code> if the value is 1 or true, <code>false</code> otherwise.
     */
    public boolean getBoolean( int columnIndex ) throws SQLException{
        // The cached path wraps the primitive in a new Boolean, so that path never yields null
        // here. A pending value must be a Boolean.
        Boolean ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                ret = (Boolean)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = new Boolean( resultSet.getBoolean( columnIndex ) );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret.booleanValue();
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.lang.Boolean!" );
        }
    }


    /**
     * Gets the value stored in the designated column of the current row as a boolean in the Java programming language.
     *
     * @param columnName A <code>String</code> object that matches a column name in this <code>RowSet</code>
     *        object.
     * @return A boolean indicating the value stored in the designated column: <code>true</code> if the value
     *         is 1 or true, <code>false</code> otherwise.
     */
    public boolean getBoolean( String columnName ) throws SQLException{
        Boolean ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                ret = (Boolean)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                ret = new Boolean( resultSet.getBoolean( columnName ) );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret.booleanValue();
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.lang.Boolean!" );
        }
    }


    /**
     * Gets the value stored in the designated column of the current row as a byte in the Java programming language.
     *
     * @param columnIndex The first column is 1, the second is 2, and so on.
     * @return A byte indicating the column value.
     */
    public byte getByte( int columnIndex ) throws SQLException{
        // A pending value must be a Byte. The wider Number types used by the other numeric getters
        // are not accepted here.
        Byte ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                ret = (Byte)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = new Byte( resultSet.getByte( columnIndex ) );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret.byteValue();
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.lang.Byte!" );
        }
    }


    /**
     * Gets the value stored in the designated column of the current row as a byte in the Java programming language.
     *
     * @param columnName A <code>String</code> object that matches a column name in this <code>CachedRowSet</code>
     *        object.
     * @return A byte indicating the value stored in the designated column.
     */
    public byte getByte( String columnName ) throws SQLException{
        Byte ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                ret = (Byte)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                ret = new Byte( resultSet.getByte( columnName ) );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret.byteValue();
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.lang.Byte!" );
        }
    }


    /**
     * Retrieves the value stored in the designated column of the current row as an array of byte values in the Java programming language.
     *
     * @param columnIndex The first column is 1, the second is 2, and so on.
     * @return The column value; if the value is <code>null</code>, the value returned is <code>null</code> in the Java programming language.
     */
    public byte[] getBytes( int columnIndex ) throws SQLException{
        byte[] ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                ret = (byte[])((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = resultSet.getBytes( columnIndex );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to byte[]!" );
        }
    }


    /**
     * Retrieves the value stored in the designated column of the current row as an array of byte values in the Java programming language.
     *
     * @param columnName A <code>String</code> object that matches the column name in this <code>RowSet</code>
     *        object.
     * @return The column value; if the value is <code>null</code>, the value returned is <code>null</code> in the Java programming language.
     */
    public byte[] getBytes( String columnName ) throws SQLException{
        byte[] ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                ret = (byte[])((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                ret = resultSet.getBytes( columnName );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to byte[]!" );
        }
    }


    /**
     * Gets the value stored in the designated column of the current row as a <code>java.io.Reader</code> object in the Java programming language.
     *
     * @param columnIndex the column of this <code>CachedRowSet</code> object from which to retrieve the
     *        stream; the first column is 1, the second is 2, and so on
     * @return A <code>java.io.Reader</code> object containing the column value;
     */
    public java.io.Reader getCharacterStream( int columnIndex ) throws SQLException{
        Reader ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                ret = (Reader)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = resultSet.getCharacterStream( columnIndex );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.io.Reader!" );
        }
    }


    /**
     * Gets the value stored in the designated column of the current row as a <code>java.io.Reader</code> object in the Java programming language.
     *
     * @param columnName a <code>String</code> object that matches the column name for the column in this
     *        <code>CachedRowSet</code> object from which to retrieve the stream
     * @return A <code>java.io.Reader</code> object containing the column value; if the value is SQL
     *         <code>NULL</code>, the value returned is <code>null</code> in the Java programming language.
     */
    public java.io.Reader getCharacterStream( String columnName ) throws SQLException{
        Reader ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                ret = (Reader)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                ret = resultSet.getCharacterStream( columnName );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.io.Reader!" );
        }
    }


    /**
     * Gets a <code>CLOB</code> value stored in the designated column of the current row as a <code>Clob</code> object.
     *
     * @param columnIndex An <code>int</code> designating the column for which to retrieve a CLOB object; the
     *        index numbering starts at 1
     * @return A <code>Clob</code> object instance representing the value stored in the designated column.
     */
    public java.sql.Clob getClob( int columnIndex ) throws SQLException{
        Clob ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                ret = (Clob)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = resultSet.getClob( columnIndex );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Clob!" );
        }
    }


    /**
     * Gets a <code>CLOB</code> value stored in the designated column of the current row as a <code>java.sql.Clob</code> object.
     *
     * @param columnName a <code>String</code> object that matches the column name of the column in this
     *        <code>CachedRowSet</code> object from which to retrieve a <i>CLOB</i> object
     * @return A <code>Clob</code> object instance containing the value in the designated column; if the value is SQL <code>NULL</code>, the
     *         value returned is <code>null</code> in the Java programming language.
     */
    public java.sql.Clob getClob( String columnName ) throws SQLException{
        Clob ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                ret = (Clob)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                ret = resultSet.getClob( columnName );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Clob!" );
        }
    }


    /**
     * Retrieves the concurrency type for this <code>RowSet</code> object. The concurrency for a <code>RowSet</code> object
     * is determined by the <code>ResultSet</code> object from which it was populated.
     *
     * @return the concurrency type of the cached result set
     */
    public int getConcurrency() throws SQLException{
        checkResultSet();
        return resultSet.getConcurrency();
    }


    /**
     * Establishes a connection to the data source from which this <code>RowSet</code> object was populated.
     * When a <code>RowSet</code> object is initially created, it includes enough information to establish a
     * connection as long as either the url, the datasourceName, or the connection has been set.
     * This method checks the given properties in the following order to establish a connection:
     * <ol>
     * <li>connection</li>
     * <li>datasourceName</li>
     * <li>url</li>
     * </ol>
     */
    public java.sql.Connection getConnection() throws SQLException{
        // An existing connection is returned untouched. The settings below apply only to a
        // connection created here.
        if( connection != null ){
            return connection;
        } else if( dataSourceName != null ){
            // A data source name takes precedence over a url. setDataSourceName and setUrl each
            // clear the other.
            try{
                InitialContext ic = new InitialContext();
                DataSource ds = (DataSource)ic.lookup( dataSourceName );
                connection = ds.getConnection( username, password );
            } catch( NamingException e ){
                throw new SQLException( "[JdbcRowSet]Unable to connect to JNDI - " + e.getMessage() );
            }
        } else if( url != null ){
            // With neither a data source nor a url, connection stays null, and callers such as
            // execute then fail on it.
            connection = DriverManager.getConnection( url, username, password );
        }
        if( connection != null ){
            // -1 means the isolation level is unset, and the driver default is kept.
            if( isolationLevelValue != -1 ){
                connection.setTransactionIsolation( isolationLevelValue );
            }
            if( typeMap != null ){
                connection.setTypeMap( typeMap );
            }
            // The read-only flag is always applied, since it defaults to false.
            connection.setReadOnly( readOnly );
        }
        return connection;
    }


    /**
     * Gets the cursor for this <code>CachedRowSet</code> object.
     *
     * @return An object representing the SQL identifier for this <code>CachedRowSet</code> object's
     *         cursor
     */
    public String getCursorName() throws SQLException{
        checkResultSet();
        return resultSet.getCursorName();
    }


    /**
     * Gets the logical name that is bound to this <code>CachedRowSet</code> object.
     *
     * @return The logical name bound to this <code>CachedRowSet</code> object;
     *         <code>null</code> if there is none; <code>null</code> is the default value
     */
    public String getDataSourceName(){
        return this.dataSourceName;
    }


    /**
     * Gets the value of the designated column in the current row of this <code>ResultSet</code> object as a <code>java.sql.Date</code> object in
     * the Java programming language.
     *
     * @param columnIndex A value greater than zero and less than or equal to the number of columns in the
     *        ResultSet; the first column num is 1, the second is 2, and so on
     * @return The column value; if the value is <code>null</code>, the value returned is <code>null</code> in the Java programming language.
     */
    public java.sql.Date getDate( int columnIndex ) throws SQLException{
        java.sql.Date date;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                date = (java.sql.Date)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                date = resultSet.getDate( columnIndex );
            }
            if( date == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return date;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Date!" );
        }
    }


    /**
     * Gets the value of the specified column as a <code>java.sql.Date</code> object.
     *
     * @param columnIndex An int indicating the column number
     * @param calendar A <code>Calendar</code> object to use in constructing the date
     * @return The column value as a <code>java.sql.Date</code> object; if the value is a SQL NULL, the driver returns a Java <code>null</code>
     */
    public java.sql.Date getDate( int columnIndex, Calendar calendar ) throws SQLException{
        java.sql.Date date;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                date = (java.sql.Date)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
                if( date == null ){
                    wasNull = true;
                    return null;
                }
            } else{
                date = resultSet.getDate( columnIndex, calendar );
            }
            if( date == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return date;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Date!" );
        }
    }


    /**
     * Gets the value of the designated column in the current row of this <code>ResultSet</code> object as a <code>java.sql.Date</code> object in
     * the Java programming language.
     *
     * @param columnName A <code>String</code> that matches a column name in this <code>RowSet</code> object
     * @return The column value as a <code>java.sql.Date</code> object; if the value is SQL
     *         <code>NULL</code>, the driver returns <code>null</code> in the Java programming language.
     */
    public java.sql.Date getDate( String columnName ) throws SQLException{
        java.sql.Date date;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                date = (java.sql.Date)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                date = resultSet.getDate( columnName );
            }
            if( date == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return date;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Date!" );
        }
    }


    /**
     * Gets the value of the specified column as a <code>java.sql.Date</code> object.
     *
     * @param columnName the column name
     * @param calendar the <code>Calendar</code> object to use in constructing the date
     * @return the column value as a <code>java.sql.Date</code> object; if the value is a <code>null</code>, the driver returns a Java <code>null</code>
     */
    public java.sql.Date getDate( String columnName, Calendar calendar ) throws SQLException{
        java.sql.Date date;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                date = (java.sql.Date)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
                if( date == null ){
                    wasNull = true;
                    return null;
                }
            } else{
                date = resultSet.getDate( columnName, calendar );
            }
            if( date == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return date;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Date!" );
        }
    }


    /**
     * Gets the value stored in the designated column of the current row as a double in the Java programming language.
     *
     * @param columnIndex The first column is 1, the second is 2, and so on.
     * @return The column value.
     */
    public double getDouble( int columnIndex ) throws SQLException{
        // Any Number is accepted as a pending value and narrowed with doubleValue. A pending
        // Integer 3 returns 3.0.
        Number ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                ret = (Number)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = new Double( resultSet.getDouble( columnIndex ) );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret.doubleValue();
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to Number!" );
        }
    }


    /**
     * Gets the value stored in the designated column of the current row as a double in the Java programming language.
     *
     * @param columnName A <code>String</code> object that matches the column name in the <code>CachedRowSet</code>
     *        object.
     * @return The column value.
     */
    public double getDouble( String columnName ) throws SQLException{
        Number ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                ret = (Number)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                ret = new Double( resultSet.getDouble( columnName ) );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret.doubleValue();
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to Number!" );
        }
    }


    /**
     * Retrieves whether escape processing is enabled for this <code>RowSet</code> object.  If escape scanning is enabled, which
     * is the default, the driver will do escape substitution before sending SQL code to the data source for execution.
     *
     * @return <code>true</code> if escape scanning is enabled; <code>false</code> otherwise
     */
    public boolean getEscapeProcessing() throws SQLException{
        return escapeProcessing;
    }


    /**
     * Retrieves the direction for fetching rows from database tables in the current ResultSet object.
     *
     * @return the default fetch direction for result sets generated from this <code>RowSet</code> object
     */
    public int getFetchDirection() throws SQLException{
        checkResultSet();
        return resultSet.getFetchDirection();
    }


    /**
     * Retrieves the fetch size for the current ResultSet object.
     *
     * @return the number of rows suggested as the fetch size when this <code>RowSet</code> object's
     *         <code>execute</code> method creates a new <code>ResultSet</code> object
     */
    public int getFetchSize() throws SQLException{
        checkResultSet();
        return resultSet.getFetchSize();
    }


    /**
     * Gets the value stored in the designated column of the current row as a float in the Java programming language.
     *
     * @param columnIndex The first column is 1, the second is 2, and so on.
     * @return The column value.
     */
    public float getFloat( int columnIndex ) throws SQLException{
        // Any Number is accepted as a pending value and converted with floatValue.
        Number ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                ret = (Number)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = new Float( resultSet.getFloat( columnIndex ) );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret.floatValue();
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to Number!" );
        }
    }


    /**
     * Gets the value stored in the designated column of the current row as a float in the Java programming language.
     *
     * @param columnName A <code>String</code> object that matches a column name in this <code>RowSet</code>
     *        object.
     * @return The column value; if the value is SQL <code>NULL</code>, the value returned is <code>0</code>
     */
    public float getFloat( String columnName ) throws SQLException{
        Number ret;
        checkResultSet();
        checkCurrentRow();
        try{

            if( hasUpdatedValue( locateCell( columnName ) ) ){
                ret = (Number)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                ret = new Float( resultSet.getFloat( columnName ) );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret.floatValue();
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to Number!" );
        }
    }


    private int cellIndex( int column ) throws SQLException{
        checkCurrentRow();
        return columnCount * cursorRow + column;
    }


    private int cellIndex( String columnName ) throws SQLException{
        checkCurrentRow();
        return columnCount * cursorRow + findColumn( columnName ) - 1;
    }


    /**
     * Gets the value stored in the designated column of the current row as an int in the Java programming language.
     *
     * @param columnIndex The first column is 1, the second is 2, and so on.
     * @return The column value; if the value is SQL <code>NULL</code>, the value returned is <code>0</code>
     */
    public int getInt( int columnIndex ) throws SQLException{
        // Any Number is accepted as a pending value. A pending Double 2.9 returns 2, because
        // intValue truncates.
        Number ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                ret = (Number)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = new Integer( resultSet.getInt( columnIndex ) );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret.intValue();
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to Number!" );
        }
    }


    /**
     * Gets the value stored in the designated column of the current row as an int in the Java programming language.
     *
     * @param columnName A <code>String</code> object that matches a column name in this <code>RowSet</code>
     *        object.
     * @return The column value; if the value is SQL <code>NULL</code>, the value returned is <code>0</code>
     */
    public int getInt( String columnName ) throws SQLException{
        Number ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                ret = (Number)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                ret = new Integer( resultSet.getInt( columnName ) );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret.intValue();
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to Number!" );
        }
    }


    /**
     * Gets the value stored in the designated column of the current row as a long in the Java programming language.
     *
     * @param columnIndex The first column is 1, the second is 2, and so on.
     * @return The column value; if the value is SQL <code>NULL</code>, the value returned is <code>0</code>
     */
    public long getLong( int columnIndex ) throws SQLException{
        // Any Number is accepted as a pending value and converted with longValue.
        Number ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                ret = (Number)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = new Long( resultSet.getLong( columnIndex ) );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret.longValue();
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to Number!" );
        }
    }


    /**
     * Gets the value stored in the designated column of the current row as a long in the Java programming language.
     *
     * @param columnName A <code>String</code> object that matches a column name in this <code>RowSet</code>
     *        object.
     * @return The column value; if the value is SQL <code>NULL</code>, the value returned is <code>0</code>
     */
    public long getLong( String columnName ) throws SQLException{
        Number ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                ret = (Number)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                ret = new Long( resultSet.getLong( columnName ) );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret.longValue();
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to Number!" );
        }
    }


    /**
     * Retrieves the maximum number of bytes that may be returned for certain column values. This limit applies only to
     * <code>BINARY</code>, <code>VARBINARY</code>, <code>LONGVARBINARY</code>, <code>CHAR</code>, <code>VARCHAR</code>,
     * and <code>LONGVARCHAR</code> columns. If the limit is exceeded, the excess data is silently discarded. For maximum
     * portability, use values greater than 256.
     *
     * @return the current max column size limit; zero means unlimited
     */
    public int getMaxFieldSize() throws SQLException{
        // A live statement's limit wins over the stored value. Without a statement, an unset -1 is
        // reported as 0.
        if( statement != null ){
            return statement.getMaxFieldSize();
        }
        if( maxFieldSize >= 0 ){
            return maxFieldSize;
        }
        return 0;
    }


    /**
     * Retrieves the maximum number of rows that this RowSet object can contain. If the limit is exceeded, the excess
     * rows are silently dropped. A value of zero means that there is no limit.
     *
     * @return the current max row limit; zero means unlimited
     */
    public int getMaxRows() throws SQLException{
        if( statement != null ){
            return statement.getMaxRows();
        }
        if( maxRows >= 0 ){
            return maxRows;
        }
        return 0;
    }


    /**
     * Retrieves the MetaData containing the columntypes etc.
     *
     * @return the metadata of the cached result set
     */
    public ResultSetMetaData getMetaData() throws SQLException{
        checkResultSet();
        return resultSet.metaData;
    }


    /**
     * Gets the value of the designated column in the current row of this <code>RowSet</code> object as a <code>java.lang.Object</code>
     * in the Java programming language.
     *
     * @param columnIndex below this <code>RowSet</code> object's number of columns; the first column is 1, the second is 2, ...
     * @return A <code>java.lang.object</code> holding the column value.
     */
    public Object getObject( int columnIndex ) throws SQLException{
        Object ret;
        checkResultSet();
        checkCurrentRow();
        if( hasUpdatedValue( columnIndex - 1 ) ){
            ret = ((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
        } else{
            ret = resultSet.getObject( columnIndex );
        }
        if( ret == null ){
            wasNull = true;
        } else{
            wasNull = false;
        }
        return ret;
    }


    /**
     * Constructs a <code>java.lang.Object</code> in the Java programming language that is an instance of the class mapped to the SQL type stored
     * in the designated column of the current row; with the type map set to the one provided.
     *
     * @param columnIndex The first column is 1, the second is 2, and so on.
     * @param typeMap The type map
     * @return The column value; if the value is a SQL <code>NULL</code>, the driver returns a Java <code>null</code>.
     */
    public Object getObject( int columnIndex, java.util.Map typeMap ) throws SQLException{
        Object ret;
        checkResultSet();
        checkCurrentRow();
        if( hasUpdatedValue( columnIndex - 1 ) ){
            ret = ((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
        } else{
            ret = resultSet.getObject( columnIndex, typeMap );
        }
        if( ret == null ){
            wasNull = true;
        } else{
            wasNull = false;
        }
        return ret;
    }


    /**
     * Gets the value of the designated column in the current row of this <code>RowSet</code> object as a <code>java.lang.Object</code>
     * in the Java programming language.
     *
     * @param columnName A <code>String</code> object that matches a column name in this <code>RowSet</code>
     *        object.
     * @return A <code>java.lang.object</code> holding the column value.
     */
    public Object getObject( String columnName ) throws SQLException{
        Object ret;
        checkResultSet();
        checkCurrentRow();
        if( hasUpdatedValue( locateCell( columnName ) ) ){
            ret = ((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
        } else{
            ret = resultSet.getObject( columnName );
        }
        if( ret == null ){
            wasNull = true;
        } else{
            wasNull = false;
        }
        return ret;
    }


    /**
     * Constructs a <code>java.lang.Object</code> in the Java programming language that is an instance of the class mapped to the SQL type stored
     * in the designated column of the current row; with the type map set to the one provided.
     *
     * @param columnName The name of the column
     * @param typeMap The is a <code>java.util.map</code> object that maps an SQL type to a Java class
     * @return The column value; if the value is a SQL <code>NULL</code>, the driver returns a Java <code>null</code>.
     */
    public Object getObject( String columnName, java.util.Map typeMap ) throws SQLException{
        Object ret;
        checkResultSet();
        checkCurrentRow();
        if( hasUpdatedValue( locateCell( columnName ) ) ){
            ret = ((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
        } else{
            ret = resultSet.getObject( columnName, typeMap );
        }
        if( ret == null ){
            wasNull = true;
        } else{
            wasNull = false;
        }
        return ret;
    }


    /**
     * The parameters come back in binding order. Element 0 is parameter 1.
     */
    public Object[] getParams() throws SQLException{
        return parameters.toArray();
    }


    /**
     * Returns the password used to create a JDBC connection.
     */
    public String getPassword(){
        return password;
    }


    /**
     * Skips deleted rows at the cursor if they are hidden and returns the internal position of the specified column
     *
     * @param columnName
     * @throws SQLException
     */
    private int locateCell( String columnName ) throws SQLException{
        // While deleted rows are hidden, this advances cursorRow itself past deleted rows, so a
        // by-name getter can move the cursor.
        if( !showDeleted ){
            while( rows[ cursorRow ][ 0 ] == DELETED && cursorRow < rowCount ){
                cursorRow++;
            }
        }
        checkCurrentRow();
        return findColumn( columnName ) - 1;
    }


    /**
     * Retrieves the maximum number of seconds the driver will wait for a <code>Statement</code> object to execute.
     * If the limit is exceeded, a <code>SQLException</code> is thrown.
     *
     * @return the current query timeout limit in seconds; 0 = unlimited
     */
    public int getQueryTimeout() throws SQLException{
        // A live statement's timeout wins. Note that execute does not pass the stored value on to
        // the statement.
        if( statement != null ){
            return statement.getQueryTimeout();
        }
        if( queryTimeout >= 0 ){
            return queryTimeout;
        }
        return 0;
    }


    /**
     * Gets the value stored in the designated column of the current row as a <code>java.sql.Ref</code>
     * object in the Java programming language.
     *
     * @param columnIndex The first column is 1, the second is 2, and so on.
     * @return A <code>Ref</code> object representing the SQL <code>REF</code> value stored in the
     *         designated column
     */
    public java.sql.Ref getRef( int columnIndex ) throws SQLException{
        Ref ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                ret = (Ref)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = resultSet.getRef( columnIndex );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Ref!" );
        }
    }


    /**
     * Gets the value stored in the designated column of the current row as a <code>java.sql.Ref</code>
     * object in the Java programming language.
     *
     * @param columnName A <code>String</code> object that matches a column name in this <code>RowSet</code>
     *        object.
     * @return A <code>Ref</code> object representing the SQL <code>REF</code> value stored in the
     *         designated column
     */
    public java.sql.Ref getRef( String columnName ) throws SQLException{
        Ref ret;
        checkResultSet();
        checkCurrentRow();
       try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                ret = (Ref)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                ret = resultSet.getRef( columnName );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Ref!" );
        }
    }


    /**
     * Returns the current row position in the rowset. Rows deleted and inserted are treated as rows, too.
     * 
     * @return The row position.
     */
    public int getRow() throws SQLException{
        checkResultSet();
        checkCurrentRow();
        // The index counts deleted and inserted rows; the first row is row 1.
        return cursorRow + 1;
    }


    /**
     * This returns the pending-value array for the current row with one column set. columnIndex is
     * 1-based.
     */
    private Object[] buildRowValues( int columnIndex, Object rowValue ) throws SQLException{
        Object[] values;
        checkCurrentRow();
        // A row that already has changes, or was inserted, has its existing array changed in
        // place, so earlier pending values are kept.
        if( rows[ cursorRow ][ 0 ] != ORIGINAL ){
            values = (Object[])rows[ cursorRow ][ 1 ];
            values[ columnIndex - 1 ] = rowValue;
        } else{
            // An ORIGINAL row gets a fresh array in which every other column holds ORIGINAL and
            // keeps reading from the cached result set.
            values = new Object[ columnCount ];
            java.util.Arrays.fill( values, ORIGINAL );
            values[ columnIndex - 1 ] = rowValue;
        }
        return values;
    }


    /**
     * Gets the value stored in the designated column of the current row as a short in the Java programming language.
     *
     * @param columnIndex The first column is 1, the second is 2, and so on.
     * @return The column value; if the value is SQL <code>NULL</code>, the value returned is <code>0</code>
     */
    public short getShort( int columnIndex ) throws SQLException{
        // Any Number is accepted as a pending value. A pending Integer 70000 returns 4464, because
        // shortValue keeps only the low 16 bits.
        Number ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                ret = (Number)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = new Short( resultSet.getShort( columnIndex ) );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret.shortValue();
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.lang.Short!" );
        }
    }


    /**
     * Gets the value stored in the designated column of the current row as a <code>short</code> in the Java programming language.
     *
     * @param columnName A <code>String</code> object that matches a column name in this <code>RowSet</code>
     *        object.
     * @return The column value; if the value is SQL <code>NULL</code>, the value returned is <code>0</code>
     */
    public short getShort( String columnName ) throws SQLException{
        Number ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                ret = (Number)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                ret = new Short( resultSet.getShort( columnName ) );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret.shortValue();
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.lang.Short!" );
        }
    }


    /**
     * Specified by interface definition
     */
    public boolean getShowDeleted() throws SQLException{
        return showDeleted;
    }


    /**
     * Returns a <code>Statement</code> object containing the SQL command for this <code>CachedRowSet</code> object
     * 
     * @return The current statement.
     */
    public Statement getStatement() throws SQLException{
        checkStatement();
        return statement;
    }


    /**
     * Gets the value stored in the designated column of the current row as a<code>java.lang.String</code> object in
     * the Java programming language.
     *
     * @param columnIndex The first column is 1, the second is 2, and so on.
     * @return The column value; if the value is SQL <code>NULL</code>, the value returned is <code>null</code> in the Java programming language
     */
    public String getString( int columnIndex ) throws SQLException{
        // A pending value must be a String. updateObject with a scale stores numbers as Strings,
        // so those values are read back here.
        String ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                ret = (String)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = resultSet.getString( columnIndex );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.lang.String!" );
        }
    }


    /**
     * Gets the value stored in the designated column of the current row as a <code>java.lang.String</code> object in
     * the Java programming language.
     *
     * @param columnName A <code>String</code> object that matches a column name in the <code>CachedRowSet</code>
     *        object.
     * @return A String indicating the column value; if the value is SQL <code>NULL</code>, the value returned is <code>null</code> in the Java
     *         programming language.
     */
    public String getString( String columnName ) throws SQLException{
        String ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                ret = (String)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                ret = resultSet.getString( columnName );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.lang.String!" );
        }
    }


    /**
     * Gets the value of the designated column in the current row of this <code>RowSet</code> object as a
     * <code>java.sql.Time</code> object in the Java programming language.
     *
     * @param columnIndex The first column is 1, the second is 2, and so on.
     * @return The column value; if the value is SQL <code>NULL</code>, the value returned is <code>null</code> in the Java programming language.
     */
    public java.sql.Time getTime( int columnIndex ) throws SQLException{
        Time ret;
        checkResultSet();
        checkCurrentRow();
       try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
              ret = (Time)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = resultSet.getTime( columnIndex );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Time!" );
        }
    }


    /**
     * Gets the value of the designated column in the current row of this <code>RowSet</code> object as a <code>java.sql.Time</code>
     * object in the Java programming language.
     * <P>
     * This method uses the given calendar to construct an appropriate millisecond value for the time if the underlying database does not store
     * timezone information.
     *
     * @param columnIndex The first column is 1, the second is 2, and so on.
     * @param calendar the <code>java.util.Calendar</code> object to use in constructing the time
     * @return The column value as a <code>java.sql.Time</code> object; if the value is SQL <code>NULL</code> the value returned is <code>null</code> in the Java
     *         programming language.
     */
    public java.sql.Time getTime( int columnIndex, Calendar calendar ) throws SQLException{
        Time ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
              ret = (Time)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
              if( ret == null ){
                  wasNull = true;
                  return null;
              }
            } else{
                ret = resultSet.getTime( columnIndex, calendar );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Time!" );
        }
    }


    /**
     * Gets the value of the designated column in the current row of this <code>RowSet</code> object as a
     * <code>java.sql.Time</code> object in the Java programming language.
     *
     * @param columnName A <code>String</code> object that matches a column name in this <code>RowSet</code>
     *        object.
     * @return The column value; if the value is SQL <code>NULL</code>, the value returned is <code>null</code> in the Java programming language.
     */
    public java.sql.Time getTime( String columnName ) throws SQLException{
        Time ret;
        checkResultSet();
        checkCurrentRow();
       try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
              ret = (Time)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                ret = resultSet.getTime( columnName );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Time!" );
        }
    }


    /**
     * Gets the value of the designated column in the current row of this <code>RowSet</code> object as a <code>java.sql.Time</code> object in
     * the Java programming language.
     * <P>
     * This method uses the given calendar to construct an appropriate millisecond value for the time if the underlying database does not store
     * timezone information.
     *
     * @param columnName A <code>String</code> object that matches a column name in this <code>RowSet</code>
     *        object.
     * @param calendar the <code>java.util.Calendar</code> object to use in constructing the time
     * @return The column value as a <code>java.sql.Time</code> object; if the value is SQL <code>NULL</code> the value returned is <code>null</code> in the Java
     *         programming language.
     */
    public java.sql.Time getTime( String columnName, Calendar calendar ) throws SQLException{
        Time ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                if( (java.sql.Time)((Object[])rows[ cursorRow ][ 1 ])[ findColumn( columnName ) - 1 ] == null ){
                    wasNull = true;
                    return null;
                }
                ret = (Time)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
            } else{
                ret = resultSet.getTime( columnName, calendar );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Time!" );
        }
    }


    /**
     * Gets the value of the designated column in the current row of this <code>RowSet</code> object as a <code>java.sql.Timestamp</code> object
     * in the Java programming language.
     *
     * @param columnIndex The first column is 1, the second is 2, and so on.
     * @return The column value; if the value is SQL <code>NULL</code>, the value returned is <code>null</code> in the Java programming language.
     */
    public java.sql.Timestamp getTimestamp( int columnIndex ) throws SQLException{
        Timestamp ret = null;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
              ret = (Timestamp)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = resultSet.getTimestamp( columnIndex );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Timestamp!" );
        }
    }


    /**
     * Gets the value of the designated column in the current row of this <code>RowSet</code> object as a <code>java.sql.Timestamp</code> object
     * in the Java programming language.
     * <P>
     * This method uses the given calendar to construct an appropriate millisecond value for the timestamp if the underlying database does not
     * store timezone information.
     *
     * @param columnIndex The first column is 1, the second is 2, and so on.
     * @param calendar the <code>java.util.Calendar</code> object to use in constructing the date
     * @return The column value as a <code>java.sql.Timestamp</code> object; if the value is SQL <code>NULL</code> the value returned is
     * <code>null</code> in the Java programming language.
     */
    public java.sql.Timestamp getTimestamp( int columnIndex, Calendar calendar ) throws SQLException{
        Timestamp ret = null;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
              ret = (Timestamp)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
              if( ret == null ){
                  wasNull = true;
                  return null;
              }
            } else{
                ret = resultSet.getTimestamp( columnIndex, calendar );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Timestamp!" );
        }
    }


    /**
     * Gets the value of the designated column in the current row of this <code>RowSet</code> object as a <code>java.sql.Timestamp</code> object
     * in the Java programming language.
     *
     * @param columnName A <code>String</code> object that matches a column name in this <code>RowSet</code>
     *        object.
     * @return the column value; if the value is a SQL	<code>NULL</code>, the result is <code>null</code>
     */
    public java.sql.Timestamp getTimestamp( String columnName ) throws SQLException{
        Timestamp ret = null;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
              ret = (Timestamp)((Object[])rows[ cursorRow ][ 1 ])[ findColumn( columnName ) - 1 ];
            } else{
                ret = resultSet.getTimestamp( columnName );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Timestamp!" );
        }
    }


    /**
     * Gets the value of the designated column in the current row of this <code>RowSet</code> object as a <code>java.sql.Timestamp</code> object in
     * the Java programming language.
     * <P>
     * This method uses the given calendar to construct an appropriate millisecond value for the timestamp if the underlying database does not
     * store timezone information.
     *
     * @param columnName A <code>String</code> object that matches a column name in this <code>RowSet</code>
     *        object.
     * @param calendar the <code>java.util.Calendar</code> object to use in constructing the date
     * @return The column value as a <code>java.sql.Timestamp</code> object; if the value is SQL <code>NULL</code> the value returned is
     * <code>null</code> in the Java programming language.
     */
    public java.sql.Timestamp getTimestamp( String columnName, Calendar calendar ) throws SQLException{
        Timestamp ret = null;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
              ret = (Timestamp)((Object[])rows[ cursorRow ][ 1 ])[ locateCell( columnName ) ];
              if( ret == null ){
                  wasNull = true;
                  return null;
              }
            } else{
                ret = resultSet.getTimestamp( columnName, calendar );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.sql.Timestamp!" );
        }
    }


    /**
     * The RowSet transactionIsolation property
     * 
     * @see RowSet#setTransactionIsolation
     * @see RowSet#getTransactionIsolation
    */
    public int getTransactionIsolation(){
        // Returns one of the transaction isolation levels like: TRANSACTION_NONE, TRANSACTION_READ_COMMITED...
        if( isolationLevelValue == -1 ){
            // The value reported when unset is not applied to the connection. getConnection leaves
            // the isolation level alone at -1.
            return Connection.TRANSACTION_READ_COMMITTED;
        }
        return isolationLevelValue;
    }


    /**
     * Retrieves the type of this <code>RowSet</code> object.
     *
     * @return The type of this ResultSet object, which is the same as the type passed to the method used to create this <code>ResultSet</code>
     *         object.
     */
    public int getType() throws SQLException{
        checkResultSet();
        return resultSet.getType();
    }


    /**
     * Returns the Map which contains the mapping from DB-Types to Java-Classes
     * 
     * @return The typemap.
     */
    public java.util.Map getTypeMap() throws SQLException{
        // A live connection's type map wins over the stored one.
        if( connection != null ){
            return connection.getTypeMap();
        }
        return typeMap;
    }


    public java.io.InputStream getUnicodeStream( int columnIndex ) throws SQLException{
        InputStream ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( columnIndex - 1 ) ){
                ret = (InputStream)((Object[])rows[ cursorRow ][ 1 ])[ columnIndex - 1 ];
            } else{
                ret = resultSet.getUnicodeStream( columnIndex );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.io.InputStream!" );
        }
    }


    public java.io.InputStream getUnicodeStream( String columnName ) throws SQLException{
        InputStream ret;
        checkResultSet();
        checkCurrentRow();
        try{
            if( hasUpdatedValue( locateCell( columnName ) ) ){
                ret = (InputStream)((Object[])rows[ cursorRow ][ 1 ])[ findColumn( columnName ) - 1 ];
            } else{
                ret = resultSet.getUnicodeStream( columnName );
            }
            if( ret == null ){
                wasNull = true;
            } else{
                wasNull = false;
            }
            return ret;
        } catch( ClassCastException e ){
            throw new SQLException( "[CachedRowSet] Can not convert Object to java.io.InputStream!" );
        }
    }


    /**
     * Retrieves the url we use to connect to a database.
     * 
     * @return The url.
     */
    public String getUrl() throws SQLException{
        // Once connected, the url comes from the connection's metadata and may differ from the
        // value given to setUrl.
        if( connection == null ){
            return url;
        }
        return connection.getMetaData().getURL();
    }


    /**
     * Return the username
     * 
     * @return The username.
     */
    public String getUsername(){
        return username;
    }


    /**
     * Retrieves the first warning reported on the underlying result set.
     * 
     * @return The current warning or null.
     */
    public SQLWarning getWarnings() throws SQLException{
        checkResultSet();
        return resultSet.getWarnings();
    }


    /**
     * The new row is appended at the end with the INSERTED marker. The cursor does not move.
     */
    public void insertRow() throws SQLException{
        checkResultSet();
        notifyListeners( ROW_CHANGED );
        Object[][] o = rows;
        // rowCount is increased before the new array is sized. With 3 rows, the array grows to 4,
        // 3 rows are copied, and index 3 takes the new row.
        rows = new Object[ ++rowCount ][ 2 ];
        System.arraycopy( o, 0, rows, 0, rowCount - 1 );
        rows[ rowCount - 1 ][ 0 ] = INSERTED;
        // A copy of the buffer is stored, so later insert-mode updates do not alter this row. The
        // buffer itself is not cleared, so the next inserted row starts with the same values.
        rows[ rowCount - 1 ][ 1 ] = insertRowValues.clone();
    }
    /**
     * Indicates whether the cursor is after the last row in this <code>RowSet</code> object.
     *
     * @return <code>true</code> if the cursor is after the last row; <code>false</code> otherwise
     */
    public boolean isAfterLast() throws SQLException{
        checkResultSet();
        boolean result = false;
        int rowCnt = rowCount - 1;
        if( !showDeleted ){
            while( rowCnt >= 0 && rows[ rowCnt ][ 0 ] == DELETED ){
                rowCnt--;
            }
        }
        if( cursorRow > rowCnt ){
            result = true;
        }
        return result;
    }


    /**
     * Indicates whether the cursor is before the first row in this <code>CachedRowSet</code> object.
     *
     * @return <code>true</code> if the cursor is before the first row; <code>false</code> otherwise
     */
    public boolean isBeforeFirst() throws SQLException{
        checkResultSet();
        boolean result = false;
        int rowCnt = 0;
        if( !showDeleted ){
            while( rowCnt < rowCount && rows[ rowCnt ][ 0 ] == DELETED ){
                rowCnt++;
            }
        }
        if( cursorRow < rowCnt ){
            result = true;
        }
        return result;
    }


    /**
     * Tests the current position for a valid row and throws a SQLException if this is not the case
     * 
     * @throws SQLException
     */
    private void checkCurrentRow() throws SQLException{
        // Insert mode counts as having no current row as well.
        if( isAfterLast() || isBeforeFirst() || insertMode ){
            throw new SQLException( "[CachedRowSet]No current row" );
        }
        // The getters read the cached result set at its currentRow, so it follows the cursor.
        resultSet.currentRow = cursorRow;
    }


    private boolean isCurrentRowDeleted() throws SQLException{
        checkCurrentRow();
        if( rows[ cursorRow ][ 0 ] == DELETED ){
            return true;
        }
        return false;
    }


    /**
     * Indicates whether the cursor is on the first row of this <code>CachedRowSet</code> object.
     *
     * @return <code>true</code> if the cursor is on the first row; <code>false</code> otherwise
     */
    public boolean isFirst() throws SQLException{
        checkResultSet();
        boolean result = false;
        int rowCnt = 0;
        if( !showDeleted ){
            while( rowCnt < rowCount && rows[ rowCnt ][ 0 ] == DELETED ){
                rowCnt++;
            }
        }
        if( cursorRow == rowCnt ){
            result = true;
        }
        return result;
    }


    private boolean isCurrentRowInserted() throws SQLException{
        checkCurrentRow();
        if( rows[ cursorRow ][ 0 ] == INSERTED ){
            return true;
        }
        return false;
    }


    /**
     * Indicates whether the cursor is on the last row of this <code>CachedRowSet</code> object.
     *
     * @return <code>true</code> if the cursor is on the last row; <code>false</code> otherwise
     */
    public boolean isLast() throws SQLException{
        checkResultSet();
        boolean result = false;
        int rowCnt = rowCount - 1;
        if( showDeleted ){
            if( cursorRow == rowCnt ){
                result = true;
            }
        } else{
            while( rows[ rowCnt ][ 0 ] == DELETED && rowCnt >= 0 ){
                rowCnt--;
            }
            if( cursorRow == rowCnt ){
                result = true;
            }
        }
        return result;
    }


    /**
     * row here is a 0-based column index. An ORIGINAL entry means no pending change for that
     * column, and the cached value is used; a null entry is a pending SQL NULL.
     */
    private boolean hasUpdatedValue( int row ){
        Object[] savedRow = (Object[])rows[ cursorRow ][ 1 ];
        if( savedRow == null ){
            return false;
        }
        if( savedRow[ row ] != ORIGINAL )
            return true;
        return false;
    }


    /**
     * Retrieves whether this <code>RowSet</code> object is read-only.
     *
     * @return <code>true</code> if this <code>RowSet</code> object is read-only; <code>false</code>
     *         otherwise
     */
    public boolean isReadOnly(){
        return readOnly;
    }


    /**
     * Moves the cursor to the last row in this <code>CachedRowSet</code> object.
     *
     * @return <code>true</code> if the cursor is on a valid row; <code>false</code> if there are no rows in the
     *         <code>CachedRowSet</code> object
     */
    public boolean last() throws SQLException{
        checkResultSet();
        notifyListeners( CURSOR_MOVED );
        int row = rowCount - 1;
        if( !showDeleted ){
            // Skip all deleted rows
            while( row >= 0 && rows[ row ][ 0 ] == DELETED )
                row--;
            cursorRow = row;
            resultSet.last();
        } else{
            cursorRow = row;
            resultSet.last();
        }
        if( row < 0 ){
            return false;
        }
        return true;
    }


    /**
     * Moves the cursor to the remembered cursor position, usually the current row. This method has no effect if the cursor is not on the
     * insert row.
     */
    public void moveToCurrentRow() throws SQLException{
        insertMode = false;
    }


    /**
     * Moves the cursor to the insert row. The current cursor position is remembered while the cursor is positioned on the insert row.
     *
     * The insert row is a buffer where a new row may be constructed by calling the appropriate <code>updateXXX</code> methods to assign
     * a value to each column in the row. A method call to <code>insertRow</code> will add to this <code>CachedRowSet</code> object the
     * row in the insert row.
     */
    public void moveToInsertRow() throws SQLException{
        insertMode = true;
    }


    /**
     * The listeners are iterated over a copy, so a listener may add or remove listeners during its
     * callback. One event object is shared by all of them.
     */
    private void notifyListeners( int what ){
        if( listeners != null && listeners.size() > 0 ){
            RowSetEvent event = new RowSetEvent( this );
            Vector l = (Vector)listeners.clone();
            int size = l.size();
            for( int i = 0; i < size; i++ ){
                RowSetListener current = (RowSetListener)l.elementAt( i );
                // An exception from one listener is written to the DriverManager log writer when
                // one is set. The remaining listeners are still called.
                try{
                    switch( what ){
                    case CURSOR_MOVED:
                        current.cursorMoved( event );
                        break;
                    case ROW_CHANGED:
                        current.rowChanged( event );
                        break;
                    case ROWSET_CHANGED:
                        current.rowSetChanged( event );
                        break;
                    }
                } catch( Exception e ){
                    PrintWriter log = DriverManager.getLogWriter();
                    if( log != null )
                        e.printStackTrace( log );
                }
            }
        }
    }


    /**
     * The fields must be read in exactly the order writeObject writes them. rowCount comes as a
     * boxed Integer, and columnCount comes last as a raw int.
     */
    private void readObject( java.io.ObjectInputStream in ) throws java.io.IOException, SQLException, ClassNotFoundException{
        in.defaultReadObject();
        rows = (Object[][])in.readObject();
        columnNames = (String[])in.readObject();
        rowCount = ((java.lang.Integer)in.readObject()).intValue();
        // Now we reset the Recordset
        resultSet = new TdsResultSet( (TdsStatement)statement );
        // The arrays restored into the new TdsResultSet and TdsResultSetMetaData follow writeObject's order one to one.
        resultSet.values = (Object[])in.readObject();
        resultSet.metaData = new TdsResultSetMetaData( null, resultSet);
        resultSet.metaData.columnNames = (String[])in.readObject();
        resultSet.metaData.tdsTypes = (int[])in.readObject();
        resultSet.metaData.sqlTypes = (int[])in.readObject();
        resultSet.metaData.scales = (int[])in.readObject();
        resultSet.metaData.precisions = (int[])in.readObject();
        resultSet.metaData.typeNames = (Object[])in.readObject();
        resultSet.metaData.maxLengths = (int[])in.readObject();
        resultSet.metaData.nullability = (int[])in.readObject();
        resultSet.metaData.userTypes = (int[])in.readObject();
        resultSet.metaData.flags = (int[])in.readObject();
        url = (String)in.readObject();
        username = (String)in.readObject();
        password = (String)in.readObject();
        tableName = (String)in.readObject();
        command = (String)in.readObject();
        // columnCount is written with writeInt, so it is read with readInt rather than readObject.
        columnCount = in.readInt();
        // we reset the cursor
        cursorRow = -1;
        resultSet.currentRow = 0;
        resultSet.connection = new TdsConnection();
        insertRowValues = new Object[ columnCount ];
        System.out.println( command );
    }


    /**
     * Discards the pending changes of the current row.
     * 
     * @throws SQLException If there is no current row.
     */
    public void refreshRow() throws SQLException{
        // The current row's marker is reset and its pending values are dropped. For an inserted
        // row, rowCount is decreased as well.
        checkResultSet();
        checkCurrentRow();
        if( rows[ cursorRow ][ 0 ] == INSERTED ){
            rowCount--;
        }
        rows[ cursorRow ][ 0 ] = ORIGINAL;
        rows[ cursorRow ][ 1 ] = null;
    }


    /**
     * Moves the cursor a relative number of rows, either positive (forward)or negative (backward).
     * If the target position is outside of this <code>RowSet</code> object the cursor is not moved.
     *
     * @param rows - An int indicating the number of rows to move the cursor; positive numbers move the cursor forwards; negative numbers move the
     *        cursor backwards.
     * @return <code>true</code> if the cursor is on a row after this operation; <code>false</code> otherwise
     */
    public boolean relative( int rows ) throws SQLException{
        // A target outside 0 to rowCount - 1 returns false and leaves the cursor where it was.
        // With rowCount 5 and the cursor at 2, relative(2) reaches 4, and relative(3) returns
        // false.
        checkResultSet();
        checkCurrentRow();
        if( cursorRow + rows >= rowCount || cursorRow + rows < 0 ){
            return false;
        }
        // With shown deleted rows, the move is plain arithmetic on cursorRow. The underlying
        // result set is not repositioned.
        if( showDeleted ){
            cursorRow = cursorRow + rows;
            return true;
        }
        int row = shownRow( cursorRow, rows );
        if( row < 0 ){
            return false;
        }
        cursorRow = row;
        return true;
    }


    /**
     * Counts count rows that are not deleted from the index from, backward for a negative count.
     * Returns the index reached, or -1 when there are fewer such rows.
     */
    private int shownRow( int from, int count ){
        int step = count < 0 ? -1 : 1;
        while( count != 0 ){
            from += step;
            if( from < 0 || from >= rowCount ){
                return -1;
            }
            if( rows[ from ][ 0 ] != DELETED ){
                count -= step;
            }
        }
        return from;
    }


    /**
     * Only the cached rows are dropped. The result set, statement and connection stay open.
     */
    public void release() throws SQLException{
        rows = null;
        notifyListeners( ROW_CHANGED );
    }


    public void removeRowSetListener( RowSetListener listener ){
        if( listeners != null )
            listeners.remove( listener );
    }


    /**
     * Every row becomes ORIGINAL with no pending values, inserted rows included. Nothing is
     * written to the database.
     */
    public void restoreOriginal() throws SQLException{
        for( int i = 0; i < rowCount; i++ ){
            rows[ i ][ 0 ] = ORIGINAL;
            rows[ i ][ 1 ] = null;
        }
        cursorRow = -1;
        notifyListeners( ROWSET_CHANGED );
    }


    /**
     * Specified by interface definition
     */
    public boolean rowDeleted() throws SQLException{
        // These three report whether any row in the set has the marker, not only the current row.
        checkResultSet();
        for( int i = 0; i < rowCount; i++ ){
            if( rows[ i ][ 0 ] == DELETED ){
                return true;
            }
        }
        return false;
    }


    /**
     * Specified by interface definition
     */
    public boolean rowInserted() throws SQLException{
        checkResultSet();
        for( int i = 0; i < rowCount; i++ ){
            if( rows[ i ][ 0 ] == INSERTED ){
                return true;
            }
        }
        return false;
    }


    /**
     * Specified by interface definition
     */
    public boolean rowUpdated() throws SQLException{
        checkResultSet();
        for( int i = 0; i < rowCount; i++ ){
            if( rows[ i ][ 0 ] == UPDATED ){
                return true;
            }
        }
        return false;
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with a <code>java.sql.Array</code> value.
     * 
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x an object mapping an SQL ARRAY
     * @throws SQLException
     */
    public void setArray( int parameterIndex, java.sql.Array x ) throws SQLException{
        // parameterIndex is 1-based and is stored at parameterIndex - 1.
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( x, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( x, parameterIndex - 1 );
        }
    }


    /**
     * Sets the designated parameter in the command of this <code>RowSet</code> object to the given <code>java.io.InputStream</code> value. This method
     * differs from the <code>setBinaryStream(int, java.io.InputStream, int)</code> method because it informs the driver that the parameter value
     * should be sent to the server as <code>ASCII</code>.
     * 
     * @param parameterIndex the first parameter is 1, the second is 2
	 * @param x the Java input stream that contains the <code>ASCII</code> parameter value
     * @param length the number of bytes in the stream
     * @throws SQLException
     */
    public void setAsciiStream( int parameterIndex, java.io.InputStream x, int length ) throws SQLException{
        // The stream is stored as [stream, length, type code]. setParameters picks the setter from
        // the code, here 2 for ASCII.
        Object[] param = new Object[ 3 ];
        param[ 0 ] = x;
        param[ 1 ] = new Integer( length );
        param[ 2 ] = ASCII_STREAM_TYPE;
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( param, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( param, parameterIndex - 1 );
        }
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with a <code>java.math.BigDecimal</code> value.
     * 
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the parameter value
	 * @throws SQLException
     */
    public void setBigDecimal( int parameterIndex, BigDecimal x ) throws SQLException{
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( x, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( x, parameterIndex - 1 );
        }
    }


    /**
     * Sets the designated parameter in the command of this <code>RowSet</code> object to the given
     * <code>java.io.InputStream</code> value.
     *
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the parameter value
     * @param length the number of bytes in the parameter data.
     * @throws SQLException
     */
    public void setBinaryStream( int parameterIndex, java.io.InputStream x, int length ) throws SQLException{
        // The stream is stored as [stream, length, type code], with code 1 selecting
        // setBinaryStream.
        Object[] param = new Object[ 3 ];
        param[ 0 ] = x;
        param[ 1 ] = new Integer( length );
        param[ 2 ] = BINARY_STREAM_TYPE;
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( param, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( param, parameterIndex - 1 );
        }
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with a <code>java.sql.Blob</code> value.
     *
     * @param parameterIndex the first parameter is 1, the second is 2, and so on; must be <code>1</code> or larger
     * @param x a <code>Blob</code> object representing the data to be set
     * @throws SQLException
     */
    public void setBlob( int parameterIndex, Blob x ) throws SQLException{
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( x, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( x, parameterIndex - 1 );
        }
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with a <code>boolean</code> value.
     * 
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the parameter value
     * @throws SQLException
     */
    public void setBoolean( int parameterIndex, boolean x ) throws SQLException{
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( new Boolean( x ), parameterIndex - 1 );
        } else{
            parameters.insertElementAt( new Boolean( x ), parameterIndex - 1 );
        }
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with a <code>byte</code> value.
     * 
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the parameter value
     * @throws SQLException
     */
    public void setByte( int parameterIndex, byte x ) throws SQLException{
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( new Byte( x ), parameterIndex - 1 );
        } else{
            parameters.insertElementAt( new Byte( x ), parameterIndex - 1 );
        }
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with a <code>byte</code>
     * array value.
     *
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the parameter value
     * @throws SQLException
     */
    public void setBytes( int parameterIndex, byte[] x ) throws SQLException{
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( x, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( x, parameterIndex - 1 );
        }
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with a <code>java.io.Reader</code> value.
     * 
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @throws SQLException
     */
    public void setCharacterStream( int parameterIndex, java.io.Reader reader, int length ) throws SQLException{
        // A Reader is stored as [reader, length]. setParameters recognises it by the Reader type
        // of the first element.
        Object[] params = new Object[ 2 ];
        params[ 0 ] = reader;
        params[ 1 ] = new Integer( length );
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( params, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( params, parameterIndex - 1 );
        }
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with a <code>java.sql.Clob</code>value.
     *
     * @param parameterIndex the first parameter is 1, the second is 2, and so on; must be <code>1</code> or larger
     * @param x a <code>Clob</code> object representing the data to be set
     * @throws SQLException
     */
    public void setClob( int parameterIndex, Clob x ) throws SQLException{
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( x, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( x, parameterIndex - 1 );
        }
    }


    /**
     * Specified by interface definition
     */
    public void setCommand( String cmd ) throws SQLException{
        // Changing the command closes the old statement and clears all parameters. Parameters must
        // therefore be set after setCommand, not before.
        command = cmd;
        if( statement != null ){
            statement.close();
        }
        statement = null;
        parameters.removeAllElements();
    }


    /**
     * Specified by interface definition
     */
    public void setConcurrency( int concurrency ) throws SQLException{
        this.concurrency = concurrency;
    }


    /**
     * Specified by interface definition
     */
    public void setDataSourceName( String name ) throws SQLException{
        // A data source and a url are mutually exclusive. Setting one clears the other. An already
        // set connection still takes precedence over both.
        dataSourceName = name;
        url = null;
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with a <code>java.sql.Date</code> value.
     * 
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the parameter value
     * @throws SQLException
     */
    public void setDate( int parameterIndex, java.sql.Date x ) throws SQLException{
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( x, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( x, parameterIndex - 1 );
        }
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with a <code>java.sql.Date</code> value.
     *
     * @param parameterIndex the first parameter is 1, the second is 2, and so on
     * @param x a <code>java.sql.Date</code> object, which is to be set as the designated parameter
     * @param cal a <code>java.util.Calendar</code> object, the driver can use this to construct a date
     * @throws SQLException
     */
    public void setDate( int parameterIndex, java.sql.Date x, Calendar cal ) throws SQLException{
        // A date with a calendar is stored as [date, calendar]. setParameters calls setDate when
        // the second element is a Calendar.
        Object[] param = new Object[ 2 ];
        param[ 0 ] = x;
        param[ 1 ] = cal;
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( param, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( param, parameterIndex - 1 );
        }
    }


    /**
     * Sets the designated parameter in the command of this <code>RowSet</code> object with a <code>double</code> value.
     *
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the parameter value
     * @throws SQLException
     */
    public void setDouble( int parameterIndex, double x ) throws SQLException{
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( new Double( x ), parameterIndex - 1 );
        } else{
            parameters.insertElementAt( new Double( x ), parameterIndex - 1 );
        }
    }


    /**
     * Sets whether escape processing is enabled for this <code>RowSet</code> object.  If escape scanning is enabled, which
     * is the default, the driver will do escape substitution before sending SQL code  to the data source for execution.
     *
     * @param enable <code>true</code> to enable escape processing; <code>false</code> to disable it
     */
    public void setEscapeProcessing( boolean enable ) throws SQLException{
        escapeProcessing = enable;
    }


    /**
     * Gives the driver a hint as to the direction in which rows will be processed in the cached <code>ResultSet</code> object.
     * 
     * @param direction an <code>int</code> specifying the suggested fetch direction; one of <code>ResultSet.FETCH_FORWARD</code>,
     * <code>ResultSet.FETCH_REVERSE</code>, or <code>ResultSet.FETCH_UNKNOWN</code>
     * @throws SQLException
     */
    public void setFetchDirection( int direction ) throws SQLException{
        checkResultSet();
        resultSet.setFetchDirection( direction );
    }


    /**
     * Gives the JDBC driver a hint as to the number of rows that should be fetched from the database whenever more rows are needed
     * for the cached <code>ResultSet</code> object.
     *
     * @param size An <code>int</code> indicating the number of rows to fetch
     * @throws SQLException
     */
    public void setFetchSize( int size ) throws SQLException{
        checkResultSet();
        resultSet.setFetchSize( size );
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with a <code>float</code> value.
     * 
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the parameter value
     * @throws SQLException
     */
    public void setFloat( int parameterIndex, float x ) throws SQLException{
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( new Float( x ), parameterIndex - 1 );
        } else{
            parameters.insertElementAt( new Float( x ), parameterIndex - 1 );
        }
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with an <code>int</code> value.
     * 
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the parameter value
     * @throws SQLException
     */
    public void setInt( int parameterIndex, int x ) throws SQLException{
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( new Integer( x ), parameterIndex - 1 );
        } else{
            parameters.insertElementAt( new Integer( x ), parameterIndex - 1 );
        }
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with a <code>long</code> value.
     * 
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the parameter value
     * @throws SQLException
     */
    public void setLong( int parameterIndex, long x ) throws SQLException{
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( new Long( x ), parameterIndex - 1 );
        } else{
            parameters.insertElementAt( new Long( x ), parameterIndex - 1 );
        }
    }


    /**
     * Specified by interface definition
     */
    public void setMaxFieldSize( int max ) throws SQLException{
        maxFieldSize = max;
    }


    /**
     * Specified by interface definition
     */
    public void setMaxRows( int max ) throws SQLException{
        maxRows = max;
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's SQL command to SQL <code>NULL</code>.
     *
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param sqlType the SQL type code defined in <code>java.sql.Types</code>
     * @throws SQLException
     */
    public void setNull( int parameterIndex, int sqlType ) throws SQLException{
        // A null is stored as [null, sqlType]. setParameters calls setNull for any entry whose
        // first element is null.
        Object[] param = new Object[ 2 ];
        param[ 0 ] = null;
        param[ 1 ] = new Integer( sqlType );
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( param, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( param, parameterIndex - 1 );
        }
    }


    /**
     * Sets the designated parameter in the command of this <code>RowSet</code> object to SQL <code>NULL</code>. This version of the method
     * <code>setNull</code> should be used for user-named SQL types and <code>REF</code> type parameters.
     *
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param sqlType a value from <code>java.sql.Types</code>
     * @param typeName the fully qualified name of an SQL user-named type
     * @throws SQLException
     */
    public void setNull( int parameterIndex, int sqlType, String typeName ) throws SQLException{
        // This form is stored as [null, sqlType, typeName], which maps to the three-argument
        // setNull.
        Object[] param = new Object[ 3 ];
        param[ 0 ] = null;
        param[ 1 ] = new Integer( sqlType );
        param[ 2 ] = typeName;
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( param, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( param, parameterIndex - 1 );
        }
    }


    /**
     * Sets the value of the designated parameter with the given object.
     *
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the object containing the input parameter value
     * @throws SQLException
     */
    public void setObject( int parameterIndex, Object x ) throws SQLException{
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( x, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( x, parameterIndex - 1 );
        }
    }


    /**
     * Sets the value of the designated parameter with the given object and SQL type.
     *
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the object containing the input parameter value
     * @param targetSqlType the SQL type (as defined in java.sql.Types) to be sent to the database
     * @throws SQLException
     */
    public void setObject( int parameterIndex, Object x, int targetSqlType ) throws SQLException{
        // This form is stored as [value, targetSqlType], which maps to setObject with a type.
        Object[] param = new Object[ 2 ];
        param[ 0 ] = x;
        param[ 1 ] = new Integer( targetSqlType );
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( param, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( param, parameterIndex - 1 );
        }
    }


    /**
     * Sets the value of the designated parameter with the given object.
     *
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the object containing the input parameter value
     * @param targetSqlType the SQL type (as defined in java.sql.Types) to be sent to the database
     * @param scale the number of digits after the decimal point (for <code>java.math.BigDecimal</code> values) or the length (for streams)
     * @throws SQLException
     */
    public void setObject( int parameterIndex, Object x, int targetSqlType, int scale ) throws SQLException{
        // This form is stored as [value, targetSqlType, scale]. setParameters tells it apart from
        // a stream entry by the value not being an InputStream.
        Object[] param = new Object[ 3 ];
        param[ 0 ] = x;
        param[ 1 ] = new Integer( targetSqlType );
        param[ 2 ] = new Integer( scale );
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( param, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( param, parameterIndex - 1 );
        }
    }


    /**
     * This binds the stored parameters 1-based in list order. An Object[] entry is decoded by its
     * length and by the types of its elements.
     */
    private void setParameters( PreparedStatement statement ) throws SQLException{
        Object[] params = getParams();
        for( int i = 0; i < params.length; i++ ){
            Object param = params[ i ];
            // Any value not wrapped in an array is passed straight to setObject.
            if( !(param instanceof Object[]) ){
                statement.setObject( i + 1, param );
            } else{
                Object[] array = (Object[])param;
                int size = array.length;
                Object o = array[ 0 ];
                Object description = array[ 1 ];
                // There are two-element forms for [null, sqlType], [date/time, Calendar], [Reader,
                // length] and [value, sqlType].
                if( size == 2 ){
                    if( o == null ){
                        statement.setNull( i + 1, ((Number)description).intValue() );
                    } else if( (o instanceof java.sql.Date) || (o instanceof Time) || (o instanceof Timestamp) ){
                        // A date or time value without a Calendar as its second element cannot be
                        // bound and is rejected.
                        if( description instanceof Calendar ){
                            if( o instanceof Timestamp ){
                                statement.setTimestamp( i + 1, (Timestamp)o, (Calendar)description );
                            } else if( o instanceof Time ){
                                statement.setTime( i + 1, (Time)o, (Calendar)description );
                            } else{
                                statement.setDate( i + 1, (java.sql.Date)o, (Calendar)description );
                            }
                        } else{
                            throw new SQLException( "Unable to deduce param type" );
                        }
                    } else if( o instanceof Reader ){
                        statement.setCharacterStream( i + 1, (Reader)o, ((Number)description).intValue() );
                    } else if( description instanceof Number ){
                        statement.setObject( i + 1, o, ((Number)description).intValue() );
                    }
                } else if( size == 3 ){
                    // There are three-element forms for [null, sqlType, typeName], [InputStream,
                    // length, stream code] and [value, sqlType, scale].
                    Object type = array[ 2 ];
                    if( o == null ){
                        statement.setNull( i + 1, ((Number)description).intValue(), (String)type );
                    } else if( o instanceof java.io.InputStream ){
                        int length = ((Number)description).intValue();
                        // The codes are UNICODE_STREAM_TYPE, BINARY_STREAM_TYPE and
                        // ASCII_STREAM_TYPE. Any other code is rejected.
                        switch( ((Number)type).intValue() ){
                        case 0: // Unicode Stream
                            statement.setUnicodeStream( i + 1, (java.io.InputStream)o, length );
                            break;
                        case 1: // Binary Stream
                            statement.setBinaryStream( i + 1, (java.io.InputStream)o, length );
                            break;
                        case 2: // ASCII Stream
                           statement.setAsciiStream( i + 1, (java.io.InputStream)o, length );
                            break;
                        default:
                            throw new SQLException( "Unable to deduce parameter type" );
                        }
                    } else if( description instanceof Number && type instanceof Number ){
                        statement.setObject( i + 1, o, ((Number)description).intValue(), ((Number)type).intValue() );
                    } else{
                        throw new SQLException( "Unable to deduce param type" );
                    }
                }
            }
        }
    }


    /**
     * Sets the password for the username provided in the <code>setUsername</code> method for this <code>RowSet</code> object.
     *
     * The default value is <code>null</code>
     *
     * @param password a String object that must match the password for the username provided
     */
    public void setPassword( String password ) throws SQLException{
        this.password = password;
    }


    /**
     * Specified by interface definition
     */
    public void setQueryTimeout( int seconds ) throws SQLException{
        queryTimeout = seconds;
    }


    /**
     * Specified by interface definition
     */
    public void setReadOnly( boolean value ) throws SQLException{
        // The flag is applied at once to a live connection and is kept for connections that
        // getConnection creates later.
        readOnly = value;
        if( connection != null ){
            connection.setReadOnly( value );
        }
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with a <code>java.sql.Ref</code> value.
     *
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x a <code>Ref</code> object representing an SQL <code>REF</code> value
     * @throws SQLException
     */
    public void setRef( int parameterIndex, Ref x ) throws SQLException{
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( x, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( x, parameterIndex - 1 );
        }
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with a <code>short</code>value.
     * 
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the parameter value
     * @throws SQLException
     */
    public void setShort( int parameterIndex, short x ) throws SQLException{
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( new Short( x ), parameterIndex - 1 );
        } else{
            parameters.insertElementAt( new Short( x ), parameterIndex - 1 );
        }
    }


    /**
     * Specified by interface definition
     */
    public void setShowDeleted( boolean flag ) throws SQLException{
        // This affects navigation and the row-state tests. It does not change the data or the row
        // markers.
        this.showDeleted = flag;
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with a <code>java.lang.String</code> value.

     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the parameter value
     * @throws SQLException
     */
    public void setString( int parameterIndex, String x ) throws SQLException{
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( x, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( x, parameterIndex - 1 );
        }
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with a <code>java.sql.Time</code> value.
     * 
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the parameter value
     * @throws SQLException
     */
    public void setTime( int parameterIndex, java.sql.Time x ) throws SQLException{
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( x, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( x, parameterIndex - 1 );
        }
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with a <code>java.sql.Time</code> value.
     *
     * @param parameterIndex the first parameter is 1, the second is 2, and so on
     * @param x a <code>java.sql.Time</code> object, which is to be set as the designated parameter
     * @param cal a <code>java.util.Calendar</code> object; the driver can use this to construct a time
     * @throws SQLException
     */
    public void setTime( int parameterIndex, java.sql.Time x, Calendar cal ) throws SQLException{
        Object[] param = new Object[ 2 ];
        param[ 0 ] = x;
        param[ 1 ] = cal;
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( param, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( param, parameterIndex - 1 );
        }
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with a <code>java.sql.Timestamp</code> value.
     * 
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the parameter value
     * @throws SQLException
     */
    public void setTimestamp( int parameterIndex, java.sql.Timestamp x ) throws SQLException{
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( x, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( x, parameterIndex - 1 );
        }
    }


    /**
     * Sets the designated parameter in this <code>RowSet</code> object's command with a <code>java.sql.Timestamp</code> value.
     *
     * @param parameterIndex the first parameter is 1, the second is 2, and so on
     * @param x a <code>java.sql.Timestamp</code> object, which is to be set as the designated parameter
     * @param cal a java.util.Calendar object; the driver can use this to construct a Timestamp
     * @throws SQLException
     */
    public void setTimestamp( int parameterIndex, java.sql.Timestamp x, Calendar cal ) throws SQLException{
        Object[] param = new Object[ 2 ];
        param[ 0 ] = x;
        param[ 1 ] = cal;
        if( parameters.size() >= parameterIndex ){
            parameters.setElementAt( param, parameterIndex - 1 );
        } else{
            parameters.insertElementAt( param, parameterIndex - 1 );
        }
    }


    /**
     * Sets the transaction isolation level of this <code>RowSet</code> object to the specified level.
     *
     * @param level one of the following <code>Connection</code> constants:
     *        <code>Connection.TRANSACTION_NONE</code>, <code>Connection.TRANSACTION_READ_UNCOMMITTED</code>,
     *        <code>Connection.TRANSACTION_READ_COMMITTED</code>, <code>Connection.TRANSACTION_REPEATABLE_READ</code>, or
     *        <code>Connection.TRANSACTION_SERIALIZABLE</code>
     */
    public void setTransactionIsolation( int level ) throws SQLException{
        // The level is applied at once to a live connection and kept for connections created
        // later. Passing -1 makes it count as unset again.
        isolationLevelValue = level;
        if( connection != null ){
            connection.setTransactionIsolation( level );
        }
    }


    /**
     * Specified by interface definition
     */
    public void setType( int type ) throws SQLException{
        this.type = type;
    }


    /**
     * Installs the TypeMap object as the default type-map for the <code>Connection</code> object (a connected rowset).
     *
     * @param typeMap a java.util.Map object that contains the names of SQL structured types as keys and
     *        classes in the Java programming language to which those SQL structured types are to be mapped as values
     * @throws SQLException
     */
    public void setTypeMap( Map typeMap ) throws SQLException{
        this.typeMap = typeMap;
        if( connection != null ){
            connection.setTypeMap( typeMap );
        }
    }


    /**
     * Specified by interface definition
     */
    public void setUrl( String url ) throws SQLException{
        // Setting a url clears the data source name, so getConnection falls back to DriverManager.
        this.url = url;
        this.dataSourceName = null;
    }


    /**
     * Specified by interface definition
     */
    public void setUsername( String name ) throws SQLException{
        username = name;
    }


    /**
     * Almost every cursor and getter method calls this first. It fails before execute or populate,
     * and after close.
     */
    private void checkResultSet() throws SQLException{
        if( resultSet == null ){
            throw new SQLException( "[CachedRowSet]No ResultSet avaiable." );
        }
    }


    /**
     * populate never sets a statement, so getStatement fails after populate too, until execute has
     * run.
     */
    private void checkStatement() throws SQLException{
        if( statement == null ){
            throw new SQLException( "[CachedRowSet]You need to call execute() or populate(...) before." );
        }
    }


    /**
     * Specified by interface definition
     */
    public void updateAsciiStream( int col, java.io.InputStream in, int length ) throws SQLException{
        // The stream object itself is stored as the pending value. The length argument is not
        // kept.
        updateObject( col, in );
    }


    /**
     * Specified by interface definition
     */
    public void updateAsciiStream( String col, java.io.InputStream in, int length ) throws SQLException{
        updateObject( col, in );
    }


    /**
     * Specified by interface definition
     */
    public void updateBigDecimal( int col, BigDecimal x ) throws SQLException{
        updateObject( col, x );
    }


    /**
     * Specified by interface definition
     */
    public void updateBigDecimal( String col, BigDecimal x ) throws SQLException{
        updateObject( col, x );
    }


    /**
     * Specified by interface definition
     */
    public void updateBinaryStream( int col, java.io.InputStream in, int length ) throws SQLException{
        updateObject( col, in );
    }


    /**
     * Specified by interface definition
     */
    public void updateBinaryStream( String col, java.io.InputStream in, int length ) throws SQLException{
        updateObject( col, in );
    }


    /**
     * Specified by interface definition
     */
    public void updateBoolean( int col, boolean x ) throws SQLException{
        updateObject( col, new Boolean( x ) );
    }


    /**
     * Specified by interface definition
     */
    public void updateBoolean( String col, boolean x ) throws SQLException{
        updateObject( col, new Boolean( x ) );
    }


    /**
     * Specified by interface definition
     */
    public void updateByte( int col, byte x ) throws SQLException{
        updateObject( col, new Byte( x ) );
    }


    /**
     * Specified by interface definition
     */
    public void updateByte( String col, byte x ) throws SQLException{
        updateObject( col, new Byte( x ) );
    }


    /**
     * Specified by interface definition
     */
    public void updateBytes( int col, byte[] x ) throws SQLException{
        updateObject( col, x );
    }


    /**
     * Specified by interface definition
     */
    public void updateBytes( String col, byte[] x ) throws SQLException{
        updateObject( col, x );
    }


    /**
     * Specified by interface definition
     */
    public void updateCharacterStream( int col, java.io.Reader in, int length ) throws SQLException{
        updateObject( col, in );
    }


    /**
     * Specified by interface definition
     */
    public void updateCharacterStream( String col, java.io.Reader in, int length ) throws SQLException{
        updateObject( col, in );
    }


    /**
     * Specified by interface definition
     */
    public void updateDate( int col, java.sql.Date x ) throws SQLException{
        updateObject( col, x );
    }


    /**
     * Specified by interface definition
     */
    public void updateDate( String col, java.sql.Date x ) throws SQLException{
        updateObject( col, x );
    }


    /**
     * Specified by interface definition
     */
    public void updateDouble( int col, double x ) throws SQLException{
        updateObject( col, new Double( x ) );
    }


    /**
     * Specified by interface definition
     */
    public void updateDouble( String col, double x ) throws SQLException{
        updateObject( col, new Double( x ) );
    }


    /**
     * Specified by interface definition
     */
    public void updateFloat( int col, float x ) throws SQLException{
        updateObject( col, new Float( x ) );
    }


    /**
     * Specified by interface definition
     */
    public void updateFloat( String col, float x ) throws SQLException{
        updateObject( col, new Float( x ) );
    }


    /**
     * Specified by interface definition
     */
    public void updateInt( int col, int x ) throws SQLException{
        updateObject( col, new Integer( x ) );
    }


    /**
     * Specified by interface definition
     */
    public void updateInt( String col, int x ) throws SQLException{
        updateObject( col, new Integer( x ) );
    }


    /**
     * Specified by interface definition
     */
    public void updateLong( int col, long x ) throws SQLException{
        updateObject( col, new Long( x ) );
    }


    /**
     * Specified by interface definition
     */
    public void updateLong( String col, long x ) throws SQLException{
        updateObject( col, new Long( x ) );
    }


    /**
     * Specified by interface definition
     */
    public void updateNull( int col ) throws SQLException{
        updateObject( col, null );
    }


    /**
     * Specified by interface definition
     */
    public void updateNull( String col ) throws SQLException{
        updateObject( col, null );
    }


    /**
     * Updates the designated column with an <code>Object</code> value.
     *
     * @param columnIndex - the index number The first column is 1, the second is 2, ...
     * @param x - the new column value
     * @throws SQLException if the column is invalid
     */
    public void updateObject( int columnIndex, Object x ) throws SQLException{
        // Changes stay in memory. They reach the database only through acceptChanges.
        checkResultSet();
        if( !insertMode )
            checkCurrentRow();
        try{
            // In insert mode the value goes to the insert buffer instead of the current row.
            if( insertMode ){
                insertRowValues[ columnIndex - 1 ] = x;
            } else{
		        // A row other than an inserted one is marked UPDATED after its pending values are in place.
		        rows[ cursorRow ][ 1 ] = buildRowValues( columnIndex, x );
        		if( rows[ cursorRow ][ 0 ] != INSERTED )
        		    rows[ cursorRow ][ 0 ] = UPDATED;
    	    }
        } catch( ArrayIndexOutOfBoundsException e ){
            // An index outside the column range is reported with SQLState S1002 and the valid
            // range.
            throw new SQLException( "[CachedRowSet]Invalid column number (" + columnIndex + "). A number between 1 and " + columnCount + " is valid.", "S1002" );
        }
	}


    /**
     * Updates the designated column with an <code>Object</code> value. <code>Double</code> and <code>Float</code>
     * values are stored as a string with the given number of decimal places.
     *
     * @param columnIndex - the index number The first column is 1, the second is 2, ...
     * @param x - the new column value
     * @param scale the number of digits to the right of the decimal point
     * @throws SQLException if the column is invalid
     */
    public void updateObject( int columnIndex, Object x, int scale ) throws SQLException{
        // A Double or Float is stored as a String with exactly scale decimal digits. Any other
        // value is stored unchanged.
        checkResultSet();
        if( !insertMode )
            checkCurrentRow();
        // Digits are cut, not rounded. 2.678 with scale 2 gives "2.67", and 2.5 with scale 3 gives
        // "2.500". Since the result is a String, the numeric getters then reject it as not a
        // Number.
        if( x instanceof Double || x instanceof Float ){
            String toRound = x.toString(); // Converted to a String
            String output = x.toString();
            // This finds the index just past the '.' in the toString form. For "3.14159" that is
            // 2, leaving "14159" as the decimal part.
            int decimalPlace = 0;
            while( toRound.charAt( decimalPlace ) != '.' && toRound.length() >= decimalPlace )
                decimalPlace++;
            decimalPlace++;
            String decimal = toRound.substring( decimalPlace );
            if( decimalPlace > toRound.length() )
                toRound.concat( "." );
            // With 5 decimal digits and scale 2, the last 3 characters are dropped: "3.14159"
            // becomes "3.14".
            if( decimal.length() > scale ){
                output = toRound.substring( 0, toRound.length() - (decimal.length() - scale) );
                if( insertMode ){
                    insertRowValues[ columnIndex - 1 ] = output;
                } else{
                    rows[ cursorRow ][ 1 ] = buildRowValues( columnIndex, output );
                }
            } else if( decimal.length() < scale ){
                // With 1 decimal digit and scale 3, two zeros are appended: "2.5" becomes "2.500".
                int less = scale - decimal.length();
                for( int i = 0; i < less; i++ ){
                    output = output.concat( "0" );
                }
                if( insertMode ){
                    insertRowValues[ columnIndex - 1 ] = output;
                } else{
                    rows[ cursorRow ][ 1 ] = buildRowValues( columnIndex, output );
                }
            } else{
                if( insertMode ){
                    insertRowValues[ columnIndex - 1 ] = output;
                } else{
                    rows[ cursorRow ][ 1 ] = buildRowValues( columnIndex, output );
                }
            }
        } else{
            if( insertMode ){
                insertRowValues[ columnIndex - 1 ] = x;
            } else{
                rows[ cursorRow ][ 1 ] = buildRowValues( columnIndex, x );
            }
        }
        // The current row is marked UPDATED unless the value went to the insert buffer or the row
        // is an inserted one.
        if( !insertMode && rows[ cursorRow ][ 0 ] != INSERTED )
            rows[ cursorRow ][ 0 ] = UPDATED;
    }


    /**
     * These routines provide updating of columns by column name.
     * 
     * @param col the name of the column
     * @throws SQLException If column-name is invalid.
     */
    public void updateObject( String col, Object x ) throws SQLException{
        // The name is resolved case-sensitively by findColumn and then handled by the index-based
        // form.
        updateObject( findColumn( col ), x );
    }


    /**
     * Updates the designated column with an <code>Java.lang.Object</code> value.
     *
     * @param col the name of the column
     * @param x the new column value
     * @param scale the number of digits to the right of the decimal point. It must be greater than or equal to zero.
     * @throws SQLException If column-name is invalid.
     */
    public void updateObject( String col, Object x, int scale ) throws SQLException{
        checkResultSet();
        if( !insertMode )
            checkCurrentRow();
        if( x instanceof Double || x instanceof Float ){
            String toRound = x.toString(); // Converted to a String
            String output = x.toString();
            int decimalPlace = 0;
            while( toRound.charAt( decimalPlace ) != '.' && toRound.length() >= decimalPlace )
                decimalPlace++;
            decimalPlace++;
            String decimal = toRound.substring( decimalPlace );
            if( decimalPlace > toRound.length() )
                toRound.concat( "." );
            if( decimal.length() > scale ){
                output = toRound.substring( 0, toRound.length() - (decimal.length() - scale) );
                if( insertMode ){
                    insertRowValues[ findColumn( col ) - 1 ] = output;
                } else{
                    rows[ cursorRow ][ 1 ] = buildRowValues( findColumn( col ), output );
                }
            } else if( decimal.length() < scale ){
                int less = scale - decimal.length();
                for( int i = 0; i < less; i++ ){
                    output = output.concat( "0" );
                }
                if( insertMode ){
                    insertRowValues[ findColumn( col ) - 1 ] = output;
                } else{
                    rows[ cursorRow ][ 1 ] = buildRowValues( findColumn( col ), output );
                }
            } else{
                if( insertMode ){
                    insertRowValues[ findColumn( col ) - 1 ] = output;
                } else{
                    rows[ cursorRow ][ 1 ] = buildRowValues( findColumn( col ), output );
                }
            }
        } else{
            if( insertMode ){
                insertRowValues[ findColumn( col ) - 1 ] = x;
            } else{
                rows[ cursorRow ][ 1 ] = buildRowValues( findColumn( col ), x );
            }
        }
        if( !insertMode && rows[ cursorRow ][ 0 ] != INSERTED )
            rows[ cursorRow ][ 0 ] = UPDATED;
    }


    /**
     * Specified by interface definition
     */
    public void updateRow() throws SQLException{
        // Values were already recorded by the update methods, so this only notifies listeners.
        // Nothing is written until acceptChanges.
        checkResultSet();
        notifyListeners( ROW_CHANGED );
    }


    /**
     * Specified by interface definition
     */
    public void updateShort( int col, short x ) throws SQLException{
        updateObject( col, new Short( x ) );
    }


    /**
     * Specified by interface definition
     */
    public void updateShort( String col, short x ) throws SQLException{
        updateObject( col, new Short( x ) );
    }


    /**
     * Specified by interface definition
     */
    public void updateString( int col, String x ) throws SQLException{
        updateObject( col, x );
    }


    /**
     * Specified by interface definition
     */
    public void updateString( String col, String x ) throws SQLException{
        updateObject( col, x );
    }


    /**
     * Specified by interface definition
     */
    public void updateTime( int col, java.sql.Time x ) throws SQLException{
        updateObject( col, x );
    }


    /**
     * Specified by interface definition
     */
    public void updateTime( String col, java.sql.Time x ) throws SQLException{
        updateObject( col, x );
    }


    /**
     * Specified by interface definition
     */
    public void updateTimestamp( int col, java.sql.Timestamp x ) throws SQLException{
        updateObject( col, x );
    }


    /**
     * Specified by interface definition
     */
    public void updateTimestamp( String col, java.sql.Timestamp x ) throws SQLException{
        updateObject( col, x );
    }


    /**
     * Did any of the last getter return null Specified by interface definition
     */
    public boolean wasNull() throws SQLException{
        // This reflects only the most recent getter call on this row set.
        return wasNull;
    }


    /**
     * The write order is a contract with readObject. Adding, removing or reordering a field here
     * requires the same change there.
     */
    private void writeObject( java.io.ObjectOutputStream out ) throws java.io.IOException, SQLException{
        out.defaultWriteObject();
        out.writeObject( rows );
        out.writeObject( columnNames );
        out.writeObject( new Integer( rowCount ) );
        out.writeObject( resultSet.values );
        out.writeObject( resultSet.metaData.columnNames );
        out.writeObject( resultSet.metaData.tdsTypes );
        out.writeObject( resultSet.metaData.sqlTypes );
        out.writeObject( resultSet.metaData.scales );
        out.writeObject( resultSet.metaData.precisions );
        out.writeObject( resultSet.metaData.typeNames );
        out.writeObject( resultSet.metaData.maxLengths );
        out.writeObject( resultSet.metaData.nullability );
        out.writeObject( resultSet.metaData.userTypes );
        out.writeObject( resultSet.metaData.flags );
        out.writeObject( url );
        out.writeObject( username );
        out.writeObject( password );
        out.writeObject( tableName );
        out.writeObject( command );
        // columnCount is written last as a raw int, matching readObject's final readInt.
        out.writeInt( columnCount );
        out.flush();
    }


    public String getCommand(){
        return command;
    }


    public void setNull( String parameterName, int sqlType ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setNull( String parameterName, int sqlType, String typeName ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setBoolean( String parameterName, boolean x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setByte( String parameterName, byte x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setShort( String parameterName, short x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setInt( String parameterName, int x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setLong( String parameterName, long x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setFloat( String parameterName, float x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setDouble( String parameterName, double x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setBigDecimal( String parameterName, BigDecimal x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setString( String parameterName, String x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setBytes( String parameterName, byte[] x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setTimestamp( String parameterName, Timestamp x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setAsciiStream( String parameterName, InputStream x, int length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setBinaryStream( String parameterName, InputStream x, int length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setCharacterStream( String parameterName, Reader reader, int length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setAsciiStream( int parameterIndex, InputStream x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setAsciiStream( String parameterName, InputStream x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setBinaryStream( int parameterIndex, InputStream x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setBinaryStream( String parameterName, InputStream x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setCharacterStream( int parameterIndex, Reader reader ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setCharacterStream( String parameterName, Reader reader ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setNCharacterStream( int parameterIndex, Reader value ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setObject( String parameterName, Object x, int targetSqlType, int scale ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setObject( String parameterName, Object x, int targetSqlType ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setObject( String parameterName, Object x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setBlob( int parameterIndex, InputStream inputStream, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setBlob( int parameterIndex, InputStream inputStream ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setBlob( String parameterName, InputStream inputStream, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setBlob( String parameterName, Blob x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setBlob( String parameterName, InputStream inputStream ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setClob( int parameterIndex, Reader reader, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setClob( int parameterIndex, Reader reader ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setClob( String parameterName, Reader reader, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setClob( String parameterName, Clob x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setClob( String parameterName, Reader reader ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setDate( String parameterName, java.sql.Date x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setDate( String parameterName, java.sql.Date x, Calendar cal ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setTime( String parameterName, Time x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setTime( String parameterName, Time x, Calendar cal ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setTimestamp( String parameterName, Timestamp x, Calendar cal ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setSQLXML( int parameterIndex, java.sql.SQLXML xmlObject ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setSQLXML( String parameterName, java.sql.SQLXML xmlObject ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setRowId( int parameterIndex, java.sql.RowId x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setRowId( String parameterName, java.sql.RowId x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setNString( int parameterIndex, String value ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setNString( String parameterName, String value ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setNCharacterStream( int parameterIndex, Reader value, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setNCharacterStream( String parameterName, Reader value, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setNCharacterStream( String parameterName, Reader value ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setNClob( String parameterName, java.sql.NClob value ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setNClob( String parameterName, Reader reader, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setNClob( String parameterName, Reader reader ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setNClob( int parameterIndex, Reader reader, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setNClob( int parameterIndex, java.sql.NClob value ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setNClob( int parameterIndex, Reader reader ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void setURL( int parameterIndex, java.net.URL x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public java.net.URL getURL( int columnIndex ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public java.net.URL getURL( String columnLabel ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateRef( int columnIndex, Ref x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateRef( String columnLabel, Ref x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateBlob( int columnIndex, Blob x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateBlob( String columnLabel, Blob x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateClob( int columnIndex, Clob x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateClob( String columnLabel, Clob x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateArray( int columnIndex, Array x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateArray( String columnLabel, Array x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public java.sql.RowId getRowId( int columnIndex ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public java.sql.RowId getRowId( String columnLabel ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateRowId( int columnIndex, java.sql.RowId x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateRowId( String columnLabel, java.sql.RowId x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public int getHoldability() throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public boolean isClosed() throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateNString( int columnIndex, String nString ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateNString( String columnLabel, String nString ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateNClob( int columnIndex, java.sql.NClob nClob ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateNClob( String columnLabel, java.sql.NClob nClob ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public java.sql.NClob getNClob( int columnIndex ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public java.sql.NClob getNClob( String columnLabel ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public java.sql.SQLXML getSQLXML( int columnIndex ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public java.sql.SQLXML getSQLXML( String columnLabel ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateSQLXML( int columnIndex, java.sql.SQLXML xmlObject ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateSQLXML( String columnLabel, java.sql.SQLXML xmlObject ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public String getNString( int columnIndex ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public String getNString( String columnLabel ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public Reader getNCharacterStream( int columnIndex ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public Reader getNCharacterStream( String columnLabel ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateNCharacterStream( int columnIndex, Reader x, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateNCharacterStream( String columnLabel, Reader reader, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateAsciiStream( int columnIndex, InputStream x, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateBinaryStream( int columnIndex, InputStream x, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateCharacterStream( int columnIndex, Reader x, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateAsciiStream( String columnLabel, InputStream x, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateBinaryStream( String columnLabel, InputStream x, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateCharacterStream( String columnLabel, Reader reader, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateBlob( int columnIndex, InputStream inputStream, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateBlob( String columnLabel, InputStream inputStream, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateClob( int columnIndex, Reader reader, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateClob( String columnLabel, Reader reader, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateNClob( int columnIndex, Reader reader, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateNClob( String columnLabel, Reader reader, long length ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateNCharacterStream( int columnIndex, Reader x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateNCharacterStream( String columnLabel, Reader reader ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateAsciiStream( int columnIndex, InputStream x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateBinaryStream( int columnIndex, InputStream x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateCharacterStream( int columnIndex, Reader x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateAsciiStream( String columnLabel, InputStream x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateBinaryStream( String columnLabel, InputStream x ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateCharacterStream( String columnLabel, Reader reader ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateBlob( int columnIndex, InputStream inputStream ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateBlob( String columnLabel, InputStream inputStream ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateClob( int columnIndex, Reader reader ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateClob( String columnLabel, Reader reader ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateNClob( int columnIndex, Reader reader ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public void updateNClob( String columnLabel, Reader reader ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public <T> T getObject( int columnIndex, Class<T> type ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public <T> T getObject( String columnLabel, Class<T> type ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public <T> T unwrap( Class<T> iface ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }


    public boolean isWrapperFor( Class<?> iface ) throws SQLException{
        throw new SQLException( "[CachedRowSet]Function not supported", "IM001" );
    }
}
