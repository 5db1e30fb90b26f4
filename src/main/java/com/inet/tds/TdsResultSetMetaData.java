/*
 * Holds the column metadata of a TDS result set in parallel per-column arrays and answers
 * java.sql.ResultSetMetaData calls from them. The constructor reads a column count and then, for
 * each column, a user type, a flags word, a type descriptor from conn.readType() and a
 * length-prefixed name. From the type byte it derives the JDBC type, the type name and the
 * precision. Every column accessor goes through column(), which checks the 1-based index and turns
 * it into an array index. Several calls return fixed answers or throw a not-supported
 * SQLException.
 */
package com.inet.tds;

import java.io.IOException;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The ResultSetMetaData of a <code>TdsResultSet</code>. Every per-column fact sits in one of its arrays,
 * so a deserialized copy answers the same.
 */
public class TdsResultSetMetaData implements ResultSetMetaData
{
    /**
     * All arrays share one index per column, and getColumnCount and the index check read only
     * columnNames.length, so every array must have that same length.
     */
    String[] columnNames;
    int[] tdsTypes;
    /** java.sql.Types. */
    int[] sqlTypes;
    int[] scales;
    int[] precisions;
    /** Maximum lengths in bytes. */
    int[] maxLengths;
    /** ResultSetMetaData nullability. */
    int[] nullability;
    int[] userTypes;
    /**
     * Raw flags word from the stream: bit 0x01 sets nullability, 0x08 sets writability and 0x10
     * sets auto-increment.
     */
    int[] flags;
    /**
     * Declared as Object, but getColumnTypeName casts each entry back to String.
     */
    Object[] typeNames;

    /**
     * Reads a COLMETADATA token from <code>conn</code>, whose token byte is already read; with a
     * null <code>conn</code> the arrays stay for the caller to set.
     */
    TdsResultSetMetaData( TdsConnection conn, TdsResultSet rs ) throws IOException
    {
        // With no connection nothing is read and every array stays null, so the caller must assign
        // them all before any accessor is used.
        if( conn == null ) return;
        int count = conn.readShort();
        columnNames = new String[ count ];
        tdsTypes = new int[ count ];
        sqlTypes = new int[ count ];
        scales = new int[ count ];
        precisions = new int[ count ];
        maxLengths = new int[ count ];
        nullability = new int[ count ];
        userTypes = new int[ count ];
        flags = new int[ count ];
        typeNames = new Object[ count ];
        for( int i = 0; i < count; i++ )
        {
            userTypes[ i ] = conn.readShort();
            flags[ i ] = conn.readShort();
            // Only bit 0x01 is tested, so a column here is never reported as
            // columnNullableUnknown.
            nullability[ i ] = ( flags[ i ] & 1 ) != 0 ? columnNullable : columnNoNulls;
            // readType returns the type byte, max length, precision and scale in that order; the
            // switch below may overwrite the precision and scale.
            int[] type = conn.readType();
            tdsTypes[ i ] = type[ 0 ];
            maxLengths[ i ] = type[ 1 ];
            precisions[ i ] = type[ 2 ];
            scales[ i ] = type[ 3 ];
            switch( type[ 0 ] )
            {
                case 0x26:
                    // For 0x26 the max length selects the integer width: length 4 gives INTEGER,
                    // "int" and precision 10, and length 8 gives BIGINT, "bigint" and precision
                    // 19.
                    sqlTypes[ i ] = new int[] { 0, Types.TINYINT, Types.SMALLINT, 0, Types.INTEGER, 0, 0, 0, Types.BIGINT }[ type[ 1 ] ];
                    typeNames[ i ] = new String[] { null, "tinyint", "smallint", null, "int", null, null, null, "bigint" }[ type[ 1 ] ];
                    precisions[ i ] = new int[] { 0, 3, 5, 0, 10, 0, 0, 0, 19 }[ type[ 1 ] ];
                    break;
                case 0x68:
                    sqlTypes[ i ] = Types.BIT;
                    typeNames[ i ] = "bit";
                    precisions[ i ] = 1;
                    break;
                case 0x6D:
                    // A length of 4 is reported as REAL with 7 digits; any other length is
                    // reported as DOUBLE ("float") with 15 digits.
                    sqlTypes[ i ] = type[ 1 ] == 4 ? Types.REAL : Types.DOUBLE;
                    typeNames[ i ] = type[ 1 ] == 4 ? "real" : "float";
                    precisions[ i ] = type[ 1 ] == 4 ? 7 : 15;
                    break;
                case 0x6A:
                case 0x6C:
                    // Decimal and numeric keep the precision and scale read from the stream.
                    sqlTypes[ i ] = type[ 0 ] == 0x6A ? Types.DECIMAL : Types.NUMERIC;
                    typeNames[ i ] = type[ 0 ] == 0x6A ? "decimal" : "numeric";
                    break;
                case 0x6F:
                    sqlTypes[ i ] = Types.TIMESTAMP;
                    typeNames[ i ] = "datetime";
                    precisions[ i ] = 23;
                    scales[ i ] = 3;
                    break;
                case 0xA5:
                    sqlTypes[ i ] = Types.VARBINARY;
                    typeNames[ i ] = "varbinary";
                    precisions[ i ] = type[ 1 ];
                    break;
                // Every unlisted type byte is reported as nvarchar, with the precision set to half
                // the byte length, so 100 bytes gives 50.
                default:
                    sqlTypes[ i ] = Types.VARCHAR;
                    typeNames[ i ] = "nvarchar";
                    precisions[ i ] = type[ 1 ] / 2;
            }
            // The name comes after the type info, and its length is the single byte read first.
            columnNames[ i ] = conn.readString( conn.read() );
        }
    }

    /**
     * Maps a 1-based JDBC index to an array index and rejects 0, negatives or anything past the
     * count with SQLState S1002.
     */
    private int column( int column ) throws SQLException
    {
        if( column < 1 || column > columnNames.length ) throw new SQLException( "[TDS Driver]invalid column " + column, "S1002" );
        return column - 1;
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public String getColumnName( int column ) throws SQLException
    {
        return columnNames[ column( column ) ];
    }

    /**
     * No separate alias is stored, so the label is always the column name.
     */
    public String getColumnLabel( int column ) throws SQLException
    {
        return columnNames[ column( column ) ];
    }

    public int getColumnType( int column ) throws SQLException
    {
        return sqlTypes[ column( column ) ];
    }

    public String getColumnTypeName( int column ) throws SQLException
    {
        return (String) typeNames[ column( column ) ];
    }

    public String getColumnClassName( int column ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public int getPrecision( int column ) throws SQLException
    {
        return precisions[ column( column ) ];
    }

    public int getScale( int column ) throws SQLException
    {
        return scales[ column( column ) ];
    }

    public int getColumnDisplaySize( int column ) throws SQLException
    {
        // column(column) is evaluated first, so the later column - 1 indexes are already checked;
        // varbinary shows two characters per byte, so 16 bytes gives a display size of 32.
        return sqlTypes[ column( column ) ] == Types.VARBINARY ? 2 * maxLengths[ column - 1 ] : precisions[ column - 1 ];
    }

    public int isNullable( int column ) throws SQLException
    {
        return nullability[ column( column ) ];
    }

    public boolean isAutoIncrement( int column ) throws SQLException
    {
        return ( flags[ column( column ) ] & 0x10 ) != 0;
    }

    public boolean isWritable( int column ) throws SQLException
    {
        // isDefinitelyWritable and isReadOnly both derive from this flag 0x08 test.
        return ( flags[ column( column ) ] & 0x08 ) != 0;
    }

    public boolean isDefinitelyWritable( int column ) throws SQLException
    {
        return isWritable( column );
    }

    public boolean isReadOnly( int column ) throws SQLException
    {
        return !isWritable( column );
    }

    public boolean isCaseSensitive( int column ) throws SQLException
    {
        // These fixed answers ignore the column and skip the index check, so an out-of-range index
        // does not raise an error.
        return false;
    }

    public boolean isSearchable( int column ) throws SQLException
    {
        return true;
    }

    public boolean isCurrency( int column ) throws SQLException
    {
        return false;
    }

    public boolean isSigned( int column ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public String getSchemaName( int column ) throws SQLException
    {
        // The schema, table and catalog are not tracked, so each getter returns an empty string
        // without checking the index.
        return "";
    }

    public String getTableName( int column ) throws SQLException
    {
        return "";
    }

    public String getCatalogName( int column ) throws SQLException
    {
        return "";
    }

    public <T> T unwrap( Class<T> iface ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public boolean isWrapperFor( Class<?> iface ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }
}
