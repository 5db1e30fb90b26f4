package com.inet.tds;

import java.io.IOException;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The ResultSetMetaData of a result set <code>j</code>. Every per-column fact sits in one of its
 * arrays, so a deserialized copy answers the same.
 */
public class e implements ResultSetMetaData
{
    /** Column names. */
    String[] long_;
    /** TDS types. */
    int[] E;
    /** java.sql.Types. */
    int[] B;
    /** Scales. */
    int[] f;
    /** Precisions. */
    int[] char_;
    /** Maximum lengths in bytes. */
    int[] k;
    /** ResultSetMetaData nullability. */
    int[] goto_;
    /** User types. */
    int[] v;
    /** The flags of the columns. */
    int[] G;
    /** Type names. */
    Object[] F;

    /**
     * Reads a COLMETADATA token from <code>conn</code>, whose token byte is already read; with a
     * null <code>conn</code> the arrays stay for the caller to set.
     */
    e( TdsConnection conn, j rs ) throws IOException
    {
        if( conn == null ) return;
        int count = conn.readShort();
        long_ = new String[ count ];
        E = new int[ count ];
        B = new int[ count ];
        f = new int[ count ];
        char_ = new int[ count ];
        k = new int[ count ];
        goto_ = new int[ count ];
        v = new int[ count ];
        G = new int[ count ];
        F = new Object[ count ];
        for( int i = 0; i < count; i++ )
        {
            v[ i ] = conn.readShort();
            G[ i ] = conn.readShort();
            goto_[ i ] = ( G[ i ] & 1 ) != 0 ? columnNullable : columnNoNulls;
            int[] type = conn.readType();
            E[ i ] = type[ 0 ];
            k[ i ] = type[ 1 ];
            char_[ i ] = type[ 2 ];
            f[ i ] = type[ 3 ];
            switch( type[ 0 ] )
            {
                case 0x26:
                    B[ i ] = new int[] { 0, Types.TINYINT, Types.SMALLINT, 0, Types.INTEGER, 0, 0, 0, Types.BIGINT }[ type[ 1 ] ];
                    F[ i ] = new String[] { null, "tinyint", "smallint", null, "int", null, null, null, "bigint" }[ type[ 1 ] ];
                    char_[ i ] = new int[] { 0, 3, 5, 0, 10, 0, 0, 0, 19 }[ type[ 1 ] ];
                    break;
                case 0x68:
                    B[ i ] = Types.BIT;
                    F[ i ] = "bit";
                    char_[ i ] = 1;
                    break;
                case 0x6D:
                    B[ i ] = type[ 1 ] == 4 ? Types.REAL : Types.DOUBLE;
                    F[ i ] = type[ 1 ] == 4 ? "real" : "float";
                    char_[ i ] = type[ 1 ] == 4 ? 7 : 15;
                    break;
                case 0x6A:
                case 0x6C:
                    B[ i ] = type[ 0 ] == 0x6A ? Types.DECIMAL : Types.NUMERIC;
                    F[ i ] = type[ 0 ] == 0x6A ? "decimal" : "numeric";
                    break;
                case 0x6F:
                    B[ i ] = Types.TIMESTAMP;
                    F[ i ] = "datetime";
                    char_[ i ] = 23;
                    f[ i ] = 3;
                    break;
                case 0xA5:
                    B[ i ] = Types.VARBINARY;
                    F[ i ] = "varbinary";
                    char_[ i ] = type[ 1 ];
                    break;
                default:
                    B[ i ] = Types.VARCHAR;
                    F[ i ] = "nvarchar";
                    char_[ i ] = type[ 1 ] / 2;
            }
            long_[ i ] = conn.readString( conn.read() );
        }
    }

    private int column( int column ) throws SQLException
    {
        if( column < 1 || column > long_.length ) throw new SQLException( "[TDS Driver]invalid column " + column, "S1002" );
        return column - 1;
    }

    public int getColumnCount()
    {
        return long_.length;
    }

    public String getColumnName( int column ) throws SQLException
    {
        return long_[ column( column ) ];
    }

    public String getColumnLabel( int column ) throws SQLException
    {
        return long_[ column( column ) ];
    }

    public int getColumnType( int column ) throws SQLException
    {
        return B[ column( column ) ];
    }

    public String getColumnTypeName( int column ) throws SQLException
    {
        return (String) F[ column( column ) ];
    }

    public String getColumnClassName( int column ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public int getPrecision( int column ) throws SQLException
    {
        return char_[ column( column ) ];
    }

    public int getScale( int column ) throws SQLException
    {
        return f[ column( column ) ];
    }

    public int getColumnDisplaySize( int column ) throws SQLException
    {
        return B[ column( column ) ] == Types.VARBINARY ? 2 * k[ column - 1 ] : char_[ column - 1 ];
    }

    public int isNullable( int column ) throws SQLException
    {
        return goto_[ column( column ) ];
    }

    public boolean isAutoIncrement( int column ) throws SQLException
    {
        return ( G[ column( column ) ] & 0x10 ) != 0;
    }

    public boolean isWritable( int column ) throws SQLException
    {
        return ( G[ column( column ) ] & 0x08 ) != 0;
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
