package com.inet.tds;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.Arrays;

/**
 * A Blob or Clob over the bytes of a value, read only.
 */
public class TdsLob implements Blob, Clob
{
    private final byte[] data;
    private final TdsConnection conn;
    private final boolean isClob;
    private final int tdsType;

    TdsLob( byte[] data, TdsConnection conn, boolean isClob, int tdsType )
    {
        this.data = data;
        this.conn = conn;
        this.isClob = isClob;
        this.tdsType = tdsType;
    }

    /**
     * The text of a character value; other bytes are taken one character each.
     */
    private String text() throws SQLException
    {
        Object value = conn.toObject( data, tdsType, 0 );
        return value instanceof String ? (String) value : new String( data, StandardCharsets.ISO_8859_1 );
    }

    public long length() throws SQLException
    {
        return isClob ? text().length() : data.length;
    }

    public byte[] getBytes( long pos, int length )
    {
        return Arrays.copyOfRange( data, (int) pos - 1, Math.min( data.length, (int) pos - 1 + length ) );
    }

    public InputStream getBinaryStream()
    {
        return new ByteArrayInputStream( data );
    }

    public String getSubString( long pos, int length ) throws SQLException
    {
        String text = text();
        return text.substring( (int) pos - 1, Math.min( text.length(), (int) pos - 1 + length ) );
    }

    public Reader getCharacterStream() throws SQLException
    {
        return new StringReader( text() );
    }

    public InputStream getAsciiStream() throws SQLException
    {
        return new ByteArrayInputStream( text().getBytes( StandardCharsets.US_ASCII ) );
    }

    public void free()
    {
    }

    public java.io.InputStream getBinaryStream( long pos, long length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.io.Reader getCharacterStream( long pos, long length ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public long position( byte[] pattern, long start ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public long position( String searchstr, long start ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public long position( java.sql.Blob pattern, long start ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public long position( java.sql.Clob searchstr, long start ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.io.OutputStream setAsciiStream( long pos ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.io.OutputStream setBinaryStream( long pos ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public int setBytes( long pos, byte[] bytes, int offset, int len ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public int setBytes( long pos, byte[] bytes ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.io.Writer setCharacterStream( long pos ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public int setString( long pos, String str, int offset, int len ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public int setString( long pos, String str ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void truncate( long len ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }
}
