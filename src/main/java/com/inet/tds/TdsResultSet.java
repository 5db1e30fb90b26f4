package com.inet.tds;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * A ResultSet that holds all rows of its result, read when the query ran.
 */
public class TdsResultSet implements ResultSet
{
    /** The statement that made it; null for a copy. */
    TdsStatement statement;
    /** The connection that converts the values. */
    TdsConnection connection;
    /** Every value as received, row after row. */
    Object[] values = new Object[ 0 ];
    /** How many values it holds. */
    int valueCount;
    /** The 0-based current row; -1 before the first. */
    int currentRow = -1;
    TdsResultSetMetaData metaData;
    /** Non-null only for a server cursor, which this driver never opens. */
    Object serverCursor;
    /** The type that getType reports. */
    int resultSetType;
    private boolean wasNull;
    private boolean closed;

    TdsResultSet( TdsStatement statement )
    {
        this.statement = statement;
        if( statement != null )
        {
            connection = statement.connection;
            resultSetType = statement.getResultSetType();
        } else
            resultSetType = TYPE_FORWARD_ONLY;
    }

    private int rowCount()
    {
        return valueCount / metaData.columnNames.length;
    }

    /**
     * The raw bytes of a column of the current row.
     */
    private byte[] value( int columnIndex ) throws SQLException
    {
        if( columnIndex < 1 || columnIndex > metaData.columnNames.length ) throw new SQLException( "[TDS Driver]invalid column " + columnIndex, "S1002" );
        byte[] value = (byte[]) values[ currentRow * metaData.columnNames.length + columnIndex - 1 ];
        wasNull = value == null;
        return value;
    }

    public Object getObject( int columnIndex ) throws SQLException
    {
        return connection.toObject( value( columnIndex ), metaData.tdsTypes[ columnIndex - 1 ], metaData.scales[ columnIndex - 1 ] );
    }

    /**
     * The value as a Number: 0 for NULL, 1 or 0 for a bit, a text parsed.
     */
    private Number number( int columnIndex ) throws SQLException
    {
        Object o = getObject( columnIndex );
        if( o == null ) return Integer.valueOf( 0 );
        if( o instanceof Number ) return (Number) o;
        if( o instanceof Boolean ) return Integer.valueOf( ((Boolean) o).booleanValue() ? 1 : 0 );
        try
        {
            return new BigDecimal( o.toString().trim() );
        } catch( NumberFormatException e )
        {
            throw TdsDriver.toSQLException( e );
        }
    }

    public String getString( int columnIndex ) throws SQLException
    {
        Object o = getObject( columnIndex );
        if( o == null ) return null;
        if( o instanceof byte[] ) return TdsStatement.hex( (byte[]) o );
        if( o instanceof Boolean ) return ((Boolean) o).booleanValue() ? "1" : "0";
        return o.toString();
    }

    public boolean getBoolean( int columnIndex ) throws SQLException
    {
        return number( columnIndex ).doubleValue() != 0;
    }

    public byte getByte( int columnIndex ) throws SQLException
    {
        return number( columnIndex ).byteValue();
    }

    public short getShort( int columnIndex ) throws SQLException
    {
        return number( columnIndex ).shortValue();
    }

    public int getInt( int columnIndex ) throws SQLException
    {
        return number( columnIndex ).intValue();
    }

    public long getLong( int columnIndex ) throws SQLException
    {
        return number( columnIndex ).longValue();
    }

    public float getFloat( int columnIndex ) throws SQLException
    {
        return number( columnIndex ).floatValue();
    }

    public double getDouble( int columnIndex ) throws SQLException
    {
        return number( columnIndex ).doubleValue();
    }

    public BigDecimal getBigDecimal( int columnIndex ) throws SQLException
    {
        Number n = number( columnIndex );
        if( wasNull ) return null;
        return n instanceof BigDecimal ? (BigDecimal) n : new BigDecimal( n.toString() );
    }

    public BigDecimal getBigDecimal( int columnIndex, int scale ) throws SQLException
    {
        BigDecimal d = getBigDecimal( columnIndex );
        return d == null ? null : d.setScale( scale, java.math.RoundingMode.HALF_UP );
    }

    public byte[] getBytes( int columnIndex ) throws SQLException
    {
        return value( columnIndex );
    }

    public java.sql.Date getDate( int columnIndex ) throws SQLException
    {
        Timestamp t = getTimestamp( columnIndex );
        return t == null ? null : new java.sql.Date( t.getYear(), t.getMonth(), t.getDate() );
    }

    public Time getTime( int columnIndex ) throws SQLException
    {
        Timestamp t = getTimestamp( columnIndex );
        return t == null ? null : new Time( t.getHours(), t.getMinutes(), t.getSeconds() );
    }

    public Timestamp getTimestamp( int columnIndex ) throws SQLException
    {
        return (Timestamp) getObject( columnIndex );
    }

    /**
     * Moves a date value so that its wall-clock fields are taken in the calendar's time zone.
     */
    private static <T extends java.util.Date> T inZone( T date, Calendar cal )
    {
        if( date != null && cal != null ) date.setTime( date.getTime() + TdsConnection.zoneOffset( date, cal ) );
        return date;
    }

    public java.sql.Date getDate( int columnIndex, Calendar cal ) throws SQLException
    {
        return inZone( getDate( columnIndex ), cal );
    }

    public Time getTime( int columnIndex, Calendar cal ) throws SQLException
    {
        return inZone( getTime( columnIndex ), cal );
    }

    public Timestamp getTimestamp( int columnIndex, Calendar cal ) throws SQLException
    {
        return inZone( getTimestamp( columnIndex ), cal );
    }

    public InputStream getAsciiStream( int columnIndex ) throws SQLException
    {
        String s = getString( columnIndex );
        return s == null ? null : new ByteArrayInputStream( s.getBytes( StandardCharsets.US_ASCII ) );
    }

    public InputStream getUnicodeStream( int columnIndex ) throws SQLException
    {
        String s = getString( columnIndex );
        return s == null ? null : new ByteArrayInputStream( s.getBytes( StandardCharsets.UTF_16BE ) );
    }

    public InputStream getBinaryStream( int columnIndex ) throws SQLException
    {
        byte[] b = getBytes( columnIndex );
        return b == null ? null : new ByteArrayInputStream( b );
    }

    public Reader getCharacterStream( int columnIndex ) throws SQLException
    {
        String s = getString( columnIndex );
        return s == null ? null : new StringReader( s );
    }

    public java.sql.Blob getBlob( int columnIndex ) throws SQLException
    {
        byte[] b = getBytes( columnIndex );
        return b == null ? null : new TdsLob( b, connection, false, metaData.tdsTypes[ columnIndex - 1 ] );
    }

    public java.sql.Clob getClob( int columnIndex ) throws SQLException
    {
        byte[] b = getBytes( columnIndex );
        return b == null ? null : new TdsLob( b, connection, true, metaData.tdsTypes[ columnIndex - 1 ] );
    }

    public Object getObject( int columnIndex, Map map ) throws SQLException
    {
        return getObject( columnIndex );
    }

    public String getNString( int columnIndex ) throws SQLException
    {
        return getString( columnIndex );
    }

    public Reader getNCharacterStream( int columnIndex ) throws SQLException
    {
        return getCharacterStream( columnIndex );
    }

    public int findColumn( String columnLabel ) throws SQLException
    {
        for( int i = 0; i < metaData.columnNames.length; i++ )
            if( metaData.columnNames[ i ].equalsIgnoreCase( columnLabel ) ) return i + 1;
        throw new SQLException( "[TDS Driver]Column '" + columnLabel + "' not found.", "S0022" );
    }

    public Object getObject( String columnLabel ) throws SQLException
    {
        return getObject( findColumn( columnLabel ) );
    }

    public String getString( String columnLabel ) throws SQLException
    {
        return getString( findColumn( columnLabel ) );
    }

    public boolean getBoolean( String columnLabel ) throws SQLException
    {
        return getBoolean( findColumn( columnLabel ) );
    }

    public byte getByte( String columnLabel ) throws SQLException
    {
        return getByte( findColumn( columnLabel ) );
    }

    public short getShort( String columnLabel ) throws SQLException
    {
        return getShort( findColumn( columnLabel ) );
    }

    public int getInt( String columnLabel ) throws SQLException
    {
        return getInt( findColumn( columnLabel ) );
    }

    public long getLong( String columnLabel ) throws SQLException
    {
        return getLong( findColumn( columnLabel ) );
    }

    public float getFloat( String columnLabel ) throws SQLException
    {
        return getFloat( findColumn( columnLabel ) );
    }

    public double getDouble( String columnLabel ) throws SQLException
    {
        return getDouble( findColumn( columnLabel ) );
    }

    public BigDecimal getBigDecimal( String columnLabel ) throws SQLException
    {
        return getBigDecimal( findColumn( columnLabel ) );
    }

    public BigDecimal getBigDecimal( String columnLabel, int scale ) throws SQLException
    {
        return getBigDecimal( findColumn( columnLabel ), scale );
    }

    public byte[] getBytes( String columnLabel ) throws SQLException
    {
        return getBytes( findColumn( columnLabel ) );
    }

    public java.sql.Date getDate( String columnLabel ) throws SQLException
    {
        return getDate( findColumn( columnLabel ) );
    }

    public Time getTime( String columnLabel ) throws SQLException
    {
        return getTime( findColumn( columnLabel ) );
    }

    public Timestamp getTimestamp( String columnLabel ) throws SQLException
    {
        return getTimestamp( findColumn( columnLabel ) );
    }

    public java.sql.Date getDate( String columnLabel, Calendar cal ) throws SQLException
    {
        return getDate( findColumn( columnLabel ), cal );
    }

    public Time getTime( String columnLabel, Calendar cal ) throws SQLException
    {
        return getTime( findColumn( columnLabel ), cal );
    }

    public Timestamp getTimestamp( String columnLabel, Calendar cal ) throws SQLException
    {
        return getTimestamp( findColumn( columnLabel ), cal );
    }

    public InputStream getAsciiStream( String columnLabel ) throws SQLException
    {
        return getAsciiStream( findColumn( columnLabel ) );
    }

    public InputStream getUnicodeStream( String columnLabel ) throws SQLException
    {
        return getUnicodeStream( findColumn( columnLabel ) );
    }

    public InputStream getBinaryStream( String columnLabel ) throws SQLException
    {
        return getBinaryStream( findColumn( columnLabel ) );
    }

    public Reader getCharacterStream( String columnLabel ) throws SQLException
    {
        return getCharacterStream( findColumn( columnLabel ) );
    }

    public java.sql.Blob getBlob( String columnLabel ) throws SQLException
    {
        return getBlob( findColumn( columnLabel ) );
    }

    public java.sql.Clob getClob( String columnLabel ) throws SQLException
    {
        return getClob( findColumn( columnLabel ) );
    }

    public Object getObject( String columnLabel, Map map ) throws SQLException
    {
        return getObject( findColumn( columnLabel ) );
    }

    public String getNString( String columnLabel ) throws SQLException
    {
        return getString( findColumn( columnLabel ) );
    }

    public Reader getNCharacterStream( String columnLabel ) throws SQLException
    {
        return getCharacterStream( findColumn( columnLabel ) );
    }

    public boolean wasNull()
    {
        return wasNull;
    }

    public boolean next()
    {
        if( currentRow < rowCount() ) currentRow++;
        return currentRow < rowCount();
    }

    public boolean previous()
    {
        if( currentRow >= 0 ) currentRow--;
        return currentRow >= 0;
    }

    public boolean first()
    {
        currentRow = 0;
        return rowCount() > 0;
    }

    public boolean last()
    {
        currentRow = rowCount() - 1;
        return currentRow >= 0;
    }

    public void beforeFirst()
    {
        currentRow = -1;
    }

    public void afterLast()
    {
        currentRow = rowCount();
    }

    public boolean absolute( int row )
    {
        currentRow = row < 0 ? rowCount() + row : row - 1;
        if( currentRow < -1 ) currentRow = -1;
        if( currentRow > rowCount() ) currentRow = rowCount();
        return currentRow >= 0 && currentRow < rowCount();
    }

    public boolean relative( int rows )
    {
        return absolute( currentRow + 1 + rows );
    }

    public boolean isBeforeFirst()
    {
        return currentRow < 0 && rowCount() > 0;
    }

    public boolean isAfterLast()
    {
        return currentRow >= rowCount() && rowCount() > 0;
    }

    public boolean isFirst()
    {
        return currentRow == 0 && rowCount() > 0;
    }

    public boolean isLast()
    {
        return currentRow == rowCount() - 1 && currentRow >= 0;
    }

    public int getRow()
    {
        return currentRow >= 0 && currentRow < rowCount() ? currentRow + 1 : 0;
    }

    public ResultSetMetaData getMetaData()
    {
        return metaData;
    }

    public Statement getStatement()
    {
        return statement;
    }

    public void close()
    {
        closed = true;
    }

    public boolean isClosed()
    {
        return closed;
    }

    public SQLWarning getWarnings()
    {
        return null;
    }

    public void clearWarnings()
    {
    }

    public int getType()
    {
        return resultSetType;
    }

    public int getConcurrency()
    {
        return CONCUR_READ_ONLY;
    }

    /**
     * No server cursor, so no cursor name.
     */
    public String getCursorName()
    {
        return null;
    }

    public int getFetchDirection()
    {
        return FETCH_FORWARD;
    }

    public void setFetchDirection( int direction )
    {
    }

    public int getFetchSize()
    {
        return 0;
    }

    public void setFetchSize( int rows )
    {
    }

    public boolean rowUpdated()
    {
        return false;
    }

    public boolean rowInserted()
    {
        return false;
    }

    public boolean rowDeleted()
    {
        return false;
    }

    public void cancelRowUpdates() throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void deleteRow() throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Array getArray( String columnLabel ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Array getArray( int columnIndex ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public int getHoldability() throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.NClob getNClob( String columnLabel ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.NClob getNClob( int columnIndex ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public <T> T getObject( String columnLabel, Class<T> type ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public <T> T getObject( int columnIndex, Class<T> type ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Ref getRef( String columnLabel ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Ref getRef( int columnIndex ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.RowId getRowId( String columnLabel ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.RowId getRowId( int columnIndex ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.SQLXML getSQLXML( String columnLabel ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.SQLXML getSQLXML( int columnIndex ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.net.URL getURL( String columnLabel ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.net.URL getURL( int columnIndex ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void insertRow() throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public boolean isWrapperFor( Class<?> iface ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void moveToCurrentRow() throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void moveToInsertRow() throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void refreshRow() throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public <T> T unwrap( Class<T> iface ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateArray( String columnLabel, java.sql.Array x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateArray( int columnIndex, java.sql.Array x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateAsciiStream( String columnLabel, java.io.InputStream x, int length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateAsciiStream( String columnLabel, java.io.InputStream x, long length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateAsciiStream( String columnLabel, java.io.InputStream x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateAsciiStream( int columnIndex, java.io.InputStream x, int length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateAsciiStream( int columnIndex, java.io.InputStream x, long length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateAsciiStream( int columnIndex, java.io.InputStream x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateBigDecimal( String columnLabel, java.math.BigDecimal x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateBigDecimal( int columnIndex, java.math.BigDecimal x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateBinaryStream( String columnLabel, java.io.InputStream x, int length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateBinaryStream( String columnLabel, java.io.InputStream x, long length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateBinaryStream( String columnLabel, java.io.InputStream x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateBinaryStream( int columnIndex, java.io.InputStream x, int length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateBinaryStream( int columnIndex, java.io.InputStream x, long length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateBinaryStream( int columnIndex, java.io.InputStream x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateBlob( String columnLabel, java.io.InputStream x, long length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateBlob( String columnLabel, java.io.InputStream x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateBlob( String columnLabel, java.sql.Blob x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateBlob( int columnIndex, java.io.InputStream x, long length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateBlob( int columnIndex, java.io.InputStream x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateBlob( int columnIndex, java.sql.Blob x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateBoolean( String columnLabel, boolean x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateBoolean( int columnIndex, boolean x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateByte( String columnLabel, byte x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateByte( int columnIndex, byte x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateBytes( String columnLabel, byte[] x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateBytes( int columnIndex, byte[] x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateCharacterStream( String columnLabel, java.io.Reader x, int length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateCharacterStream( String columnLabel, java.io.Reader x, long length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateCharacterStream( String columnLabel, java.io.Reader x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateCharacterStream( int columnIndex, java.io.Reader x, int length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateCharacterStream( int columnIndex, java.io.Reader x, long length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateCharacterStream( int columnIndex, java.io.Reader x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateClob( String columnLabel, java.io.Reader x, long length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateClob( String columnLabel, java.io.Reader x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateClob( String columnLabel, java.sql.Clob x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateClob( int columnIndex, java.io.Reader x, long length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateClob( int columnIndex, java.io.Reader x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateClob( int columnIndex, java.sql.Clob x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateDate( String columnLabel, java.sql.Date x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateDate( int columnIndex, java.sql.Date x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateDouble( String columnLabel, double x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateDouble( int columnIndex, double x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateFloat( String columnLabel, float x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateFloat( int columnIndex, float x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateInt( String columnLabel, int x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateInt( int columnIndex, int x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateLong( String columnLabel, long x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateLong( int columnIndex, long x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateNCharacterStream( String columnLabel, java.io.Reader x, long length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateNCharacterStream( String columnLabel, java.io.Reader x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateNCharacterStream( int columnIndex, java.io.Reader x, long length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateNCharacterStream( int columnIndex, java.io.Reader x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateNClob( String columnLabel, java.io.Reader x, long length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateNClob( String columnLabel, java.io.Reader x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateNClob( String columnLabel, java.sql.NClob x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateNClob( int columnIndex, java.io.Reader x, long length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateNClob( int columnIndex, java.io.Reader x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateNClob( int columnIndex, java.sql.NClob x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateNString( String columnLabel, String x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateNString( int columnIndex, String x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateNull( String columnLabel ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateNull( int columnIndex ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateObject( String columnLabel, Object x, int scaleOrLength ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateObject( String columnLabel, Object x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateObject( int columnIndex, Object x, int scaleOrLength ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateObject( int columnIndex, Object x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateRef( String columnLabel, java.sql.Ref x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateRef( int columnIndex, java.sql.Ref x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateRow() throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateRowId( String columnLabel, java.sql.RowId x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateRowId( int columnIndex, java.sql.RowId x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateSQLXML( String columnLabel, java.sql.SQLXML x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateSQLXML( int columnIndex, java.sql.SQLXML x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateShort( String columnLabel, short x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateShort( int columnIndex, short x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateString( String columnLabel, String x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateString( int columnIndex, String x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateTime( String columnLabel, java.sql.Time x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateTime( int columnIndex, java.sql.Time x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateTimestamp( String columnLabel, java.sql.Timestamp x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void updateTimestamp( int columnIndex, java.sql.Timestamp x ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }
}
