/*
 * Speaks TDS 7.0 over a socket: the constructor opens it, sends a LOGIN7 message and reads the
 * reply before any statement can run. Requests leave through send, which cuts a message into
 * packets no larger than the 4096-byte buffer. Replies come back through read, which refills that
 * same buffer packet by packet, and readBytes, readShort, readInt, readString, readType and
 * readValue all build on read. readReply walks the token stream to its final DONE, putting rows
 * into a result set, output values into a call and INFO tokens into the warning chain. toObject
 * and the static helpers need no socket, which is what the unconnected instance is for.
 */
package com.inet.tds;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

/**
 * A connection to the server over TDS 7.0. Also used unconnected, for its conversions only.
 */
public class TdsConnection implements Connection
{
    /** The expiry date of a test version; null for a licensed one. */
    static java.util.Date I;

    /** Whatever opened this connection; it decides about logging. */
    TdsDriver driver;
    /**
     * Mirrors the session's implicit-transaction mode as set through setAutoCommit; it starts true
     * and changes only after the SET statement succeeds.
     */
    boolean autoCommit = true;

    /**
     * Stays null in an unconnected instance; close checks for that.
     */
    private Socket socket;
    private DataInputStream in;
    private OutputStream out;
    /**
     * Holds one incoming packet at a time, and send uses its length to cap each outgoing packet.
     */
    private final byte[] packet = new byte[ 4096 ];
    /**
     * Next unread payload byte and end of the payload; both start at 0, so the first read loads a
     * packet.
     */
    private int packetPos;
    private int packetEnd;
    private boolean closed;
    private String url;
    private boolean readOnly;
    /**
     * The JDBC level last set successfully, read committed until then; it is only recorded, never
     * asked of the server.
     */
    private int isolation = TRANSACTION_READ_COMMITTED;
    private Map typeMap = new java.util.HashMap();
    /**
     * Head of the chain that readReply appends INFO messages to; clearWarnings drops the whole
     * chain.
     */
    private SQLWarning warnings;

    /**
     * An unconnected instance that only converts values.
     */
    TdsConnection()
    {
    }

    /**
     * Opens the socket and logs in; the URL kept for getMetaData is rebuilt from host and port, so
     * it always carries a port.
     */
    TdsConnection( TdsDriver driver, String host, int port, Properties info ) throws IOException, SQLException
    {
        this.driver = driver;
        url = TdsDriver.URL_PREFIX + ':' + host + ':' + port;
        socket = new Socket( host, port );
        in = new DataInputStream( socket.getInputStream() );
        out = new BufferedOutputStream( socket.getOutputStream() );
        try
        {
            // Packet type 0x10 carries the login; a missing user, password or database goes out as
            // an empty string, since login maps null to zero bytes.
            send( (byte) 0x10, login( info.getProperty( "user" ), info.getProperty( "password" ), info.getProperty( "database" ) ) );
            // With no statement, result set or call, readReply only consumes the LOGINACK and
            // ENVCHANGE tokens and throws any ERROR token, which is how a rejected login surfaces.
            readReply( null, null, null );
        } catch( SQLException e )
        {
            // send and readReply wrap I/O errors as SQLException, so a failed login and a
            // connection broken during login both close the socket here.
            socket.close();
            throw e;
        }
    }

    /**
     * The LOGIN7 message of TDS 7.0.
     */
    private static byte[] login( String user, String password, String database )
    {
        // Nine strings in header order: the user goes second, the password third, the database
        // ninth, and the rest are sent empty.
        String[] values = { "", user, password, "", "", "", "", "", database };
        byte[][] strings = new byte[ values.length ][];
        // 86 is the fixed part: nine ints (36 bytes), nine offset/length pairs (36), six bytes and
        // four shorts (8). The strings follow it.
        int length = 86;
        for( int i = 0; i < values.length; i++ )
        {
            // Null becomes zero bytes; each char takes two bytes in UTF-16LE.
            strings[ i ] = values[ i ] == null ? new byte[ 0 ] : values[ i ].getBytes( StandardCharsets.UTF_16LE );
            length += strings[ i ].length;
        }
        // Scrambles the password in place: it swaps the two nibbles of each byte, then XORs with
        // 0xA5, so 0x61 becomes 0x16 ^ 0xA5 = 0xB3.
        for( int i = 0; i < strings[ 2 ].length; i++ )
        {
            int x = strings[ 2 ][ i ];
            strings[ 2 ][ i ] = (byte) ( ( ( x << 4 ) & 0xF0 | ( x >> 4 ) & 0x0F ) ^ 0xA5 );
        }
        ByteBuffer buffer = ByteBuffer.allocate( length ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( length ).putInt( 0x70000000 ).putInt( 4096 ).putInt( 7 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0x409 );
        int offset = 86;
        for( byte[] s : strings )
        {
            // Offsets are in bytes but lengths in characters, hence the halving. Offsets run on
            // from 86 in the order the strings are written later; a user of two chars gets offset
            // 86 and length 2, and the password then starts at 90.
            buffer.putShort( (short) offset ).putShort( (short) ( s.length / 2 ) );
            offset += s.length;
        }
        // After six zero bytes come two more offset/length pairs, each pointing at the end of the
        // strings with length zero.
        buffer.put( new byte[ 6 ] ).putShort( (short) offset ).putShort( (short) 0 ).putShort( (short) offset ).putShort( (short) 0 );
        for( byte[] s : strings )
            buffer.put( s );
        // Exactly length bytes were written, so the backing array is the whole message.
        return buffer.array();
    }

    /**
     * SQL text to the bytes of a SQL batch.
     */
    byte[] toSqlBatch( String sql )
    {
        // A TDS 7.0 batch body is the SQL text in UTF-16LE with no further header.
        return sql.getBytes( StandardCharsets.UTF_16LE );
    }

    /**
     * Sends one message of the given packet type, in packets of at most 4096 bytes.
     */
    void send( byte packetType, byte[] body ) throws SQLException
    {
        try
        {
            int offset = 0;
            for( int id = 1; ; id++ )
            {
                // Each packet carries at most 4088 payload bytes, the buffer size less the 8-byte
                // header. A 5000-byte body goes as 4088 bytes with id 1, then 912 bytes with id 2
                // marked last.
                int length = Math.min( body.length - offset, packet.length - 8 );
                // An empty body still yields one header-only packet marked last, since 0 + 0
                // equals the body length.
                boolean last = offset + length == body.length;
                // Header: type, status 1 on the last packet, total length with header in
                // big-endian, two zero bytes, the packet id, one zero byte.
                out.write( new byte[] { packetType, (byte) ( last ? 1 : 0 ), (byte) ( ( length + 8 ) >> 8 ), (byte) ( length + 8 ), 0, 0, (byte) id, 0 } );
                out.write( body, offset, length );
                offset += length;
                if( last ) break;
            }
            // The whole message is flushed once, after its last packet.
            out.flush();
        } catch( IOException e )
        {
            throw TdsDriver.toSQLException( e );
        }
    }

    /**
     * Reads the reply to its final DONE. Rows go into <code>rs</code> (at most the statement's max
     * rows), the return status and output values into <code>call</code>. Returns the last row
     * count, or -1. Throws the ERROR tokens of the reply once it is read to its end.
     */
    int readReply( TdsStatement st, TdsResultSet rs, TdsPreparedStatement call ) throws SQLException
    {
        // ERROR tokens are collected here and thrown only at the final DONE, so the rest of the
        // reply is still consumed and the next request starts at a token boundary.
        SQLException error = null;
        // Raw bytes of the kept rows, one entry per column, row after row; a NULL is a null entry.
        ArrayList values = new ArrayList();
        TdsResultSetMetaData meta = null;
        // Stays -1 unless some DONE marks its count as valid.
        int count = -1;
        int rows = 0;
        // Last call slot filled by a RETURNVALUE; stepping by 2 from -1 tries slots 1, 3, 5 and so
        // on.
        int outSlot = -1;
        try
        {
            while( true )
            {
                int token = read();
                switch( token )
                {
                    case 0x81: // COLMETADATA
                        // Every COLMETADATA gets new metadata, but only the first one in the reply
                        // is attached to rs.
                        meta = new TdsResultSetMetaData( this, rs );
                        if( rs != null && rs.metaData == null ) rs.metaData = meta;
                        break;
                    case 0xD1: // ROW
                        // A row is kept only while meta is the result set's own metadata, so rows
                        // of any later result set are read and dropped. Rows are also kept only up
                        // to the statement's max rows, where 0 means no limit; maxRows 2 keeps the
                        // first two rows.
                        boolean keep = rs != null && rs.metaData == meta && ( st.maxRows == 0 || rows < st.maxRows );
                        // Every column is read even for a dropped row, to stay in step with the
                        // stream.
                        for( int i = 0; i < meta.tdsTypes.length; i++ )
                        {
                            byte[] value = readValue( meta.tdsTypes[ i ] );
                            if( keep ) values.add( value );
                        }
                        if( keep ) rows++;
                        break;
                    case 0x79: // RETURNSTATUS
                        // The four status bytes become an INT value (type 56) in slot 1, but only
                        // when the call expects a return status.
                        byte[] status = readBytes( 4 );
                        if( call != null && call.hasReturnStatus )
                        {
                            call.paramValues[ 1 ] = status;
                            call.paramTdsTypes[ 1 ] = 56;
                        }
                        break;
                    case 0xAC: // RETURNVALUE
                        // Skips the two-byte ordinal, then the name (one length byte, two bytes
                        // per char) plus five more bytes ahead of the TYPE_INFO.
                        readBytes( 2 );
                        readBytes( read() * 2 + 5 );
                        int[] type = readType();
                        byte[] value = readValue( type[ 0 ] );
                        if( call != null )
                        {
                            // Advances to the next odd slot that is an output, passing slot 1 when
                            // it holds the return status. With a return status and outputs at 3
                            // and 5, the first value goes to 3 and the next to 5. The value stays
                            // raw, with the type and scale that toObject takes.
                            do
                                outSlot += 2;
                            while( !call.isOutput[ outSlot ] || outSlot == 1 && call.hasReturnStatus );
                            call.paramValues[ outSlot ] = value;
                            call.paramTdsTypes[ outSlot ] = type[ 0 ];
                            call.paramScales[ outSlot ] = type[ 3 ];
                        }
                        break;
                    case 0xAA: // ERROR
                    case 0xAB: // INFO
                        // Skips the token length, reads the number, skips state and class and
                        // reads the message. It then skips the server name and the procedure name
                        // together with its two-byte line number.
                        readShort();
                        int number = readInt();
                        readBytes( 2 );
                        String message = readString( readShort() );
                        readBytes( read() * 2 );
                        readBytes( read() * 2 + 2 );
                        // INFO becomes a warning on the connection's chain; ERROR starts or
                        // extends the chained exception thrown at the end.
                        if( token == 0xAB )
                        {
                            SQLWarning warning = new SQLWarning( message, null, number );
                            if( warnings == null ) warnings = warning;
                            else warnings.setNextWarning( warning );
                        } else if( error == null ) error = new SQLException( message, null, number );
                        else error.setNextException( new SQLException( message, null, number ) );
                        break;
                    case 0xAD: // LOGINACK
                    case 0xE3: // ENVCHANGE
                        // Skipped whole by their two-byte length.
                        readBytes( readShort() );
                        break;
                    case 0xFD: // DONE
                    case 0xFE: // DONEPROC
                    case 0xFF: // DONEINPROC
                        int done = readShort();
                        readShort();
                        int doneCount = readInt();
                        // Bit 0x10 marks the count as valid; a later valid DONE overwrites an
                        // earlier one, so the last count wins.
                        if( ( done & 0x10 ) != 0 ) count = doneCount;
                        // The reply ends at a DONE or DONEPROC whose 0x01 more bit is clear;
                        // DONEINPROC never ends it.
                        if( ( done & 0x01 ) == 0 && token != 0xFF )
                        {
                            if( rs != null )
                            {
                                // Values are handed over before any error is thrown, so rows read
                                // ahead of an error stay in rs.
                                rs.values = values.toArray();
                                rs.valueCount = values.size();
                            }
                            if( error != null ) throw error;
                            return count;
                        }
                        break;
                    default:
                        // After a token it cannot size, the reader cannot find the next token, so
                        // reading stops here.
                        throw new SQLException( "[TDS Driver]Unknown token: " + token );
                }
            }
        } catch( IOException e )
        {
            throw TdsDriver.toSQLException( e );
        }
    }

    /**
     * The next byte of the reply, reading the next packet when the current one is used up.
     */
    int read() throws IOException
    {
        // A loop rather than an if, so a header-only packet, whose payload is 0, is passed over.
        while( packetPos == packetEnd )
        {
            in.readFully( packet, 0, 8 );
            // Header bytes 2 and 3 give the packet length in big-endian, header included; 0x00
            // 0x20 leaves 24 payload bytes.
            packetEnd = ( ( packet[ 2 ] & 0xFF ) << 8 | packet[ 3 ] & 0xFF ) - 8;
            packetPos = 0;
            // The payload overwrites the header in the same buffer, since the header is no longer
            // needed.
            in.readFully( packet, 0, packetEnd );
        }
        return packet[ packetPos++ ] & 0xFF;
    }

    byte[] readBytes( int length ) throws IOException
    {
        byte[] bytes = new byte[ length ];
        for( int i = 0; i < length; i++ )
            bytes[ i ] = (byte) read();
        return bytes;
    }

    int readShort() throws IOException
    {
        // Two little-endian bytes as 0 to 65535; 0xFF 0xFF gives 65535, which readValue treats as
        // NULL.
        return (int) unsigned( readBytes( 2 ), 0, 2 );
    }

    int readInt() throws IOException
    {
        // Four bytes, sign-extended, so 0xFF 0xFF 0xFF 0xFF gives -1.
        return (int) signed( readBytes( 4 ), 0, 4 );
    }

    String readString( int chars ) throws IOException
    {
        // The count is in characters, at two bytes each.
        return new String( readBytes( chars * 2 ), StandardCharsets.UTF_16LE );
    }

    /**
     * Reads a TYPE_INFO: { type, max length, precision, scale }.
     */
    int[] readType() throws IOException
    {
        int[] type = { read(), 0, 0, 0 };
        switch( type[ 0 ] )
        {
            // These carry length, precision and scale, one byte each.
            case 0x6A:
            case 0x6C:
                type[ 1 ] = read();
                type[ 2 ] = read();
                type[ 3 ] = read();
                break;
            // These carry a two-byte maximum length.
            case 0xE7:
            case 0xA5:
                type[ 1 ] = readShort();
                break;
            // These carry a one-byte maximum length; any type not listed is fixed-length and has
            // no more bytes.
            case 0x26:
            case 0x68:
            case 0x6D:
            case 0x6F:
                type[ 1 ] = read();
        }
        return type;
    }

    /**
     * Reads the bytes of one value of the given type; null for SQL NULL.
     */
    byte[] readValue( int type ) throws IOException
    {
        int length;
        switch( type )
        {
            // Fixed-length types have no length prefix in a row.
            case 48:
            case 50:
                length = 1;
                break;
            case 52:
                length = 2;
                break;
            case 56:
            case 59:
                length = 4;
                break;
            case 62:
                length = 8;
                break;
            case 0xE7:
            case 0xA5:
                length = readShort();
                // In a two-byte length, 0xFFFF stands for NULL.
                if( length == 0xFFFF ) return null;
                break;
            default:
                // A one-byte length of 0 means NULL, so such a value is never empty.
                length = read();
                if( length == 0 ) return null;
        }
        return readBytes( length );
    }

    /**
     * Converts the raw bytes of a value of the given TDS type to its Java object.
     */
    Object toObject( byte[] value, int tdsType, int scale ) throws SQLException
    {
        if( value == null ) return null;
        switch( tdsType )
        {
            case 38:
            case 48:
            case 52:
            case 56:
                // Integers: 8 bytes give a Long, one byte an unsigned Integer (0xFF gives 255),
                // and other lengths a signed Integer.
                if( value.length == 8 ) return Long.valueOf( signed( value, 0, 8 ) );
                if( value.length == 1 ) return Integer.valueOf( value[ 0 ] & 0xFF );
                return Integer.valueOf( (int) signed( value, 0, value.length ) );
            case 50:
            case 104:
                // Any nonzero first byte is true.
                return Boolean.valueOf( value[ 0 ] != 0 );
            case 59:
            case 62:
            case 109:
                // Four bytes are a float; anything else is read as an 8-byte double.
                if( value.length == 4 ) return Float.valueOf( Float.intBitsToFloat( (int) signed( value, 0, 4 ) ) );
                return Double.valueOf( Double.longBitsToDouble( signed( value, 0, 8 ) ) );
            case 106:
            case 108:
                // The first byte is the sign and the rest a little-endian magnitude, reversed here
                // because BigInteger wants big-endian. {1, 0x7D, 0x00} with scale 2 gives 0x007D =
                // 125, so 1.25.
                byte[] magnitude = new byte[ value.length - 1 ];
                for( int i = 0; i < magnitude.length; i++ )
                    magnitude[ i ] = value[ value.length - 1 - i ];
                BigDecimal decimal = new BigDecimal( new BigInteger( 1, magnitude ), scale );
                // A sign byte of 0 means negative.
                return value[ 0 ] == 0 ? decimal.negate() : decimal;
            case 0x6F:
                // Four signed bytes count days from 1 January 1900, built in the default time
                // zone. Four unsigned bytes count three-hundredths of a second since midnight.
                Calendar cal = new GregorianCalendar( 1900, Calendar.JANUARY, 1 );
                cal.add( Calendar.DATE, (int) signed( value, 0, 4 ) );
                // (ticks * 10 + 1) / 3 turns 300ths into milliseconds with rounding, so 300 ticks
                // give 1000. Values past 999 carry into the seconds and higher fields because the
                // calendar is lenient.
                cal.set( Calendar.MILLISECOND, (int) ( ( unsigned( value, 4, 4 ) * 10 + 1 ) / 3 ) );
                return new Timestamp( cal.getTimeInMillis() );
            case 0xE7:
                return new String( value, StandardCharsets.UTF_16LE );
        }
        // Any other type comes back as its raw bytes.
        return value;
    }

    /**
     * The little-endian signed integer of <code>len</code> bytes.
     */
    static long signed( byte[] b, int off, int len )
    {
        int shift = 64 - len * 8;
        // Moves the value to the top of the long and shifts it back arithmetically, which copies
        // its sign bit. With len 2 and bytes 0xFF 0xFF, 0xFFFF shifted by 48 and back gives -1;
        // len 8 means a shift of 0.
        return ( unsigned( b, off, len ) << shift ) >> shift;
    }

    /**
     * The little-endian unsigned integer of <code>len</code> bytes.
     */
    static long unsigned( byte[] b, int off, int len )
    {
        long value = 0;
        // Starts from the last, most significant byte, so {0x34, 0x12} gives 0x1234.
        for( int i = len - 1; i >= 0; i-- )
            value = ( value << 8 ) | ( b[ off + i ] & 0xFF );
        return value;
    }

    /**
     * The milliseconds to add to <code>d</code> so that its wall-clock fields, read in the default
     * time zone, are taken in the time zone of <code>cal</code>.
     */
    static long zoneOffset( java.util.Date d, Calendar cal )
    {
        long time = d.getTime();
        // Both offsets are taken at the same instant, so daylight saving counts; a default zone at
        // UTC+1 with cal in UTC gives 3600000.
        return TimeZone.getDefault().getOffset( time ) - cal.getTimeZone().getOffset( time );
    }

    private void execute( String sql ) throws SQLException
    {
        // Used by the transaction and isolation methods; each call creates a new statement.
        createStatement().execute( sql );
    }

    public Statement createStatement() throws SQLException
    {
        return new TdsStatement( this, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY );
    }

    public Statement createStatement( int resultSetType, int resultSetConcurrency ) throws SQLException
    {
        return new TdsStatement( this, resultSetType, resultSetConcurrency );
    }

    public PreparedStatement prepareStatement( String sql ) throws SQLException
    {
        return new TdsPreparedStatement( this, sql );
    }

    public PreparedStatement prepareStatement( String sql, int resultSetType, int resultSetConcurrency ) throws SQLException
    {
        return new TdsPreparedStatement( this, sql, resultSetType, resultSetConcurrency );
    }

    public CallableStatement prepareCall( String sql ) throws SQLException
    {
        return new TdsCallableStatement( this, sql );
    }

    public CallableStatement prepareCall( String sql, int resultSetType, int resultSetConcurrency ) throws SQLException
    {
        return new TdsCallableStatement( this, sql, resultSetType, resultSetConcurrency );
    }

    public String nativeSQL( String sql )
    {
        return sql;
    }

    public void setAutoCommit( boolean autoCommit ) throws SQLException
    {
        // Skips the round trip when the mode is unchanged.
        if( autoCommit == this.autoCommit ) return;
        // Switching autocommit on first commits any open transaction, then ends implicit
        // transactions. Switching it off lets the server open a transaction with the next
        // statement.
        execute( autoCommit ? "IF @@TRANCOUNT > 0 COMMIT TRAN SET IMPLICIT_TRANSACTIONS OFF" : "SET IMPLICIT_TRANSACTIONS ON" );
        this.autoCommit = autoCommit;
    }

    public boolean getAutoCommit()
    {
        return autoCommit;
    }

    public void commit() throws SQLException
    {
        // The @@TRANCOUNT guard makes this a no-op when no transaction is open.
        execute( "IF @@TRANCOUNT > 0 COMMIT TRAN" );
    }

    public void rollback() throws SQLException
    {
        execute( "IF @@TRANCOUNT > 0 ROLLBACK TRAN" );
    }

    public void close() throws SQLException
    {
        // Marked closed first, so it stays closed even if closing the socket throws.
        closed = true;
        try
        {
            if( socket != null ) socket.close();
        } catch( IOException e )
        {
            throw TdsDriver.toSQLException( e );
        }
    }

    public boolean isClosed()
    {
        return closed;
    }

    /**
     * Answers <code>getURL</code>; every other method is not supported.
     */
    public DatabaseMetaData getMetaData()
    {
        // A new proxy is built on each call; for an unconnected instance getURL returns null.
        return (DatabaseMetaData) java.lang.reflect.Proxy.newProxyInstance( getClass().getClassLoader(), new Class[] { DatabaseMetaData.class }, ( proxy, method, args ) -> {
            if( method.getName().equals( "getURL" ) ) return url;
            throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
        } );
    }

    public void setReadOnly( boolean readOnly )
    {
        // Only recorded; no SQL is sent.
        this.readOnly = readOnly;
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    public void setTransactionIsolation( int level ) throws SQLException
    {
        String[] names = { "READ UNCOMMITTED", "READ COMMITTED", null, "REPEATABLE READ", null, null, null, "SERIALIZABLE" };
        execute( "SET TRANSACTION ISOLATION LEVEL " + names[ Integer.numberOfTrailingZeros( level ) ] );
        // Recorded only after the SET statement succeeds.
        isolation = level;
    }

    public int getTransactionIsolation()
    {
        return isolation;
    }

    public SQLWarning getWarnings()
    {
        return warnings;
    }

    public void clearWarnings()
    {
        warnings = null;
    }

    public Map getTypeMap()
    {
        return typeMap;
    }

    public void setTypeMap( Map map )
    {
        // The map is kept as given, not copied.
        typeMap = map;
    }

    public void abort( java.util.concurrent.Executor executor ) throws SQLException
    {
        // This method and the ones below it throw with SQLState IM001.
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Array createArrayOf( String typeName, Object[] elements ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Blob createBlob() throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Clob createClob() throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.NClob createNClob() throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.SQLXML createSQLXML() throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Statement createStatement( int resultSetType, int resultSetConcurrency, int resultSetHoldability ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Struct createStruct( String typeName, Object[] attributes ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public String getCatalog() throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.util.Properties getClientInfo() throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public String getClientInfo( String name ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public int getHoldability() throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public int getNetworkTimeout() throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public String getSchema() throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public boolean isValid( int timeout ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public boolean isWrapperFor( Class<?> iface ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.CallableStatement prepareCall( String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.PreparedStatement prepareStatement( String sql, int[] columnIndexes ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.PreparedStatement prepareStatement( String sql, String[] columnNames ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.PreparedStatement prepareStatement( String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.PreparedStatement prepareStatement( String sql, int autoGeneratedKeys ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void releaseSavepoint( java.sql.Savepoint savepoint ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void rollback( java.sql.Savepoint savepoint ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setCatalog( String catalog ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setClientInfo( String name, String value ) throws java.sql.SQLClientInfoException
    {
        throw new java.sql.SQLClientInfoException( "[TDS Driver]Function not supported", "IM001", null );
    }

    public void setClientInfo( java.util.Properties properties ) throws java.sql.SQLClientInfoException
    {
        throw new java.sql.SQLClientInfoException( "[TDS Driver]Function not supported", "IM001", null );
    }

    public void setHoldability( int holdability ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setNetworkTimeout( java.util.concurrent.Executor executor, int milliseconds ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Savepoint setSavepoint() throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Savepoint setSavepoint( String name ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setSchema( String schema ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public <T> T unwrap( Class<T> iface ) throws SQLException
    {
        throw new SQLException( "[TDS Driver]Function not supported", "IM001" );
    }
}
