/*
 * A small stand-in for SQL Server, which cannot be had here: a TDS 7.0 listener on loopback that
 * hands the SQL to an in-memory HSQLDB, for the driver's tests and example. It speaks only the
 * subset of TDS the driver uses and runs HSQLDB's SQL, not T-SQL; not a server to rely on.
 */
package standin;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_16LE;

import java.io.*;
import java.math.*;
import java.net.*;
import java.nio.*;
import java.sql.*;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.*;

public class SqlServerStandIn
{
    private static final AtomicInteger DATABASES = new AtomicInteger();

    /** Groups: 1 BEGIN, 2 COMMIT or ROLLBACK, 3 ON or OFF, 4 WHILE or IF, 5 operator, 6 number. */
    private static final Pattern CONTROL = Pattern.compile( "(?i)(?:(BEGIN)\\s+TRAN(?:SACTION)?|(COMMIT|ROLLBACK)(?:\\s+TRAN(?:SACTION)?)?"
            + "|SET\\s+IMPLICIT_TRANSACTIONS\\s+(ON|OFF)|(WHILE|IF)\\s+@@TRANCOUNT\\s*(>=|<=|<>|!=|>|<|=)\\s*(\\d+))(?![\\w@#$])" );

    /**
     * What ends a plain statement: a ';' outside quotes and outside the BEGIN ... END blocks and
     * CASE ... END of an HSQLDB routine body. Groups: 1 ';', 2 opens a block, 3 closes one.
     */
    private static final Pattern PLAIN = Pattern.compile( "(?i)'[^']*'?|\"[^\"]*\"?|(;)|\\bEND\\s+(?:IF|WHILE|LOOP|REPEAT|FOR)\\b"
            + "|\\b(BEGIN|CASE)\\b|\\b(END)(?:\\s+CASE)?\\b" );

    private static final Pattern COUNTED = Pattern.compile( "(?i)\\s*(INSERT|UPDATE|DELETE|MERGE)\\b" );
    private static final Pattern MARKER = Pattern.compile( "(?i)@P(\\d+)" );
    private static final LocalDate DAY_ZERO = LocalDate.of( 1900, 1, 1 );
    private static final int DONE = 0xFD, DONEPROC = 0xFE, DONEINPROC = 0xFF, MORE = 0x01, ERROR = 0x02, COUNT = 0x10;
    private static final int INTN = 0x26, BITN = 0x68, FLTN = 0x6D, DECIMALN = 0x6A, NUMERICN = 0x6C, DATETIMN = 0x6F,
            NVARCHAR = 0xE7, BIGVARBINARY = 0xA5;

    private final ServerSocket serverSocket;
    private final String url, user, password;

    /**
     * Binds 127.0.0.1 at the port and creates this instance's own in-memory database.
     * @param port the port to listen on, 0 for a free one
     * @param user the only user name accepted at login
     * @param password its password
     */
    public SqlServerStandIn( int port, String user, String password ) throws IOException, SQLException
    {
        this.user = user;
        this.password = password;
        url = "jdbc:hsqldb:mem:standin" + DATABASES.getAndIncrement() + ";sql.syntax_mss=true";
        try( Connection connection = DriverManager.getConnection( url, "SA", "" ); Statement statement = connection.createStatement() )
        {
            statement.execute( "SET DATABASE TRANSACTION CONTROL MVCC" );
        }
        serverSocket = new ServerSocket( port, 50, InetAddress.getByName( "127.0.0.1" ) );
    }

    public int getPort()
    {
        return serverSocket.getLocalPort();
    }

    /** Accepts clients on a daemon thread; each client is served on its own daemon thread. */
    public void start()
    {
        daemon( () -> {
            try
            {
                while( true ) daemon( new Client( serverSocket.accept() ) );
            } catch( IOException e )
            {
                // the server socket was closed
            }
        } );
    }

    /** Stops listening; clients already connected are served until they go. */
    public void close()
    {
        try
        {
            serverSocket.close();
        } catch( IOException e )
        {
            throw new IllegalStateException( e );
        }
    }

    /** Serves until killed, with the settings standin.port, standin.user and standin.password. */
    public static void main( String[] args ) throws Exception
    {
        SqlServerStandIn standIn = new SqlServerStandIn( Integer.getInteger( "standin.port", 1433 ),
                System.getProperty( "standin.user", "sa" ), System.getProperty( "standin.password", "secret" ) );
        standIn.start();
        System.out.println( "SQL Server stand-in listening on 127.0.0.1:" + standIn.getPort() );
        Thread.currentThread().join();
    }

    private static void daemon( Runnable task )
    {
        Thread thread = new Thread( task, "standin" );
        thread.setDaemon( true );
        thread.start();
    }

    /** The TDS type that carries values of a JDBC type: { type code, max length, precision, scale }. */
    private static int[] tdsType( int jdbcType, int precision, int scale )
    {
        switch( jdbcType )
        {
            case Types.INTEGER: return new int[] { INTN, 4, 0, 0 };
            case Types.SMALLINT: return new int[] { INTN, 2, 0, 0 };
            case Types.TINYINT: return new int[] { INTN, 1, 0, 0 };
            case Types.BIGINT: return new int[] { INTN, 8, 0, 0 };
            case Types.BIT: case Types.BOOLEAN: return new int[] { BITN, 1, 0, 0 };
            case Types.REAL: return new int[] { FLTN, 4, 0, 0 };
            case Types.FLOAT: case Types.DOUBLE: return new int[] { FLTN, 8, 0, 0 };
            // Every DECIMAL or NUMERIC column is declared 17 bytes long here whatever its
            // precision, and value() always writes 17 bytes; SQL Server sizes it by precision: 5
            // bytes up to 9 digits, 9 up to 19, 13 up to 28 and 17 up to 38.
            case Types.DECIMAL: case Types.NUMERIC: return new int[] { DECIMALN, 17, Math.min( precision, 38 ), scale };
            case Types.DATE: case Types.TIME: case Types.TIMESTAMP: return new int[] { DATETIMN, 8, 0, 0 };
            case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB: return new int[] { BIGVARBINARY, 8000, 0, 0 };
            default: return new int[] { NVARCHAR, 8000, 0, 0 };
        }
    }

    /** The JDBC type an output parameter is registered with, from the TDS type the client sent. */
    private static int jdbcType( int[] type )
    {
        switch( type[ 0 ] )
        {
            case INTN: return type[ 1 ] == 8 ? Types.BIGINT : Types.INTEGER;
            case BITN: return Types.BIT;
            case FLTN: return Types.DOUBLE;
            case DECIMALN: case NUMERICN: return Types.DECIMAL;
            case DATETIMN: return Types.TIMESTAMP;
            case BIGVARBINARY: return Types.VARBINARY;
            default: return Types.VARCHAR;
        }
    }

    private static boolean varying( int[] type )
    {
        return type[ 0 ] == NVARCHAR || type[ 0 ] == BIGVARBINARY;
    }

    private static String text( ByteBuffer buffer, int chars )
    {
        byte[] bytes = new byte[ chars * 2 ];
        buffer.get( bytes );
        return new String( bytes, UTF_16LE );
    }

    private static void bind( PreparedStatement statement, int index, Object value ) throws SQLException
    {
        if( value == null ) statement.setNull( index, Types.NULL );
        // SQL Server converts a binary value given to a character column by itself, one character a byte.
        else if( value instanceof byte[] && List.of( Types.CHAR, Types.VARCHAR, Types.LONGVARCHAR, Types.CLOB ).contains( statement.getParameterMetaData().getParameterType( index ) ) )
            statement.setString( index, new String( (byte[]) value, ISO_8859_1 ) );
        else statement.setObject( index, value );
    }

    /** A token stream under construction; all integers little-endian. */
    private static class Buf extends ByteArrayOutputStream
    {
        Buf le( long value, int bytes )
        {
            for( int i = 0; i < bytes; i++ ) write( (int) ( value >> 8 * i ) );
            return this;
        }

        /** B_VARCHAR with a 1-byte, US_VARCHAR with a 2-byte character count. */
        Buf varchar( String value, int countBytes )
        {
            le( value.length(), countBytes ).writeBytes( value.getBytes( UTF_16LE ) );
            return this;
        }
    }

    private record Parameter( String name, boolean output, int[] type, Object value ) {}

    /** One client: its socket, its HSQLDB session and its transaction state. */
    private class Client implements Runnable
    {
        private final Socket socket;
        private final Buf reply = new Buf();
        private Connection connection;
        private DataInputStream in;
        private OutputStream out;
        private int messageType, tranCount;
        private boolean implicitTransactions;

        Client( Socket socket )
        {
            this.socket = socket;
        }

        public void run()
        {
            try( socket; Connection session = DriverManager.getConnection( url, "SA", "" ) )
            {
                connection = session;
                in = new DataInputStream( new BufferedInputStream( socket.getInputStream() ) );
                out = new BufferedOutputStream( socket.getOutputStream() );
                if( !login( readMessage() ) ) return;
                while( true )
                {
                    byte[] message = readMessage();
                    // A message of any other type, an attention among them, gets one empty packet
                    // back here, not the DONE token with the attention bit that SQL Server answers
                    // an attention with.
                    if( messageType == 0x01 ) batch( new String( message, UTF_16LE ) );
                    else if( messageType == 0x03 ) rpc( ByteBuffer.wrap( message ).order( ByteOrder.LITTLE_ENDIAN ) );
                    send();
                }
            } catch( IOException | SQLException e )
            {
                // the client has gone; closing its session rolls back what it left open
            }
        }

        private byte[] readMessage() throws IOException
        {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            byte[] header = new byte[ 8 ];
            do
            {
                in.readFully( header );
                byte[] payload = new byte[ ( ( header[ 2 ] & 0xFF ) << 8 | header[ 3 ] & 0xFF ) - 8 ];
                in.readFully( payload );
                message.write( payload );
            } while( ( header[ 1 ] & 0x01 ) == 0 );
            messageType = header[ 0 ];
            return message.toByteArray();
        }

        private void send() throws IOException
        {
            byte[] data = reply.toByteArray();
            reply.reset();
            int offset = 0, packet = 1;
            do
            {
                int length = Math.min( 4088, data.length - offset );
                boolean last = offset + length == data.length;
                // The SPID bytes are always 0 here, where SQL Server puts the session's process
                // id.
                out.write( new byte[] { 0x04, (byte) ( last ? 1 : 0 ), (byte) ( ( length + 8 ) >> 8 ), (byte) ( length + 8 ), 0, 0, (byte) packet++, 0 } );
                out.write( data, offset, length );
                offset += length;
            } while( offset < data.length );
            out.flush();
        }

        private void token( int type, Buf body )
        {
            reply.le( type, 1 ).le( body.size(), 2 ).writeBytes( body.toByteArray() );
        }

        private void message( int type, int number, int severity, String text )
        {
            // State and line number are always 1 here; SQL Server reports the error's own state
            // and the line of the batch it failed on.
            token( type, new Buf().le( number, 4 ).le( 1, 1 ).le( severity, 1 ).varchar( text, 2 ).varchar( "standin", 1 ).varchar( "", 1 ).le( 1, 2 ) );
        }

        private void error( SQLException e )
        {
            // Every error goes out with severity 16 here, whatever HSQLDB's error was; SQL Server
            // sends each error's own severity.
            message( 0xAA, e.getErrorCode() == 0 ? 50000 : Math.abs( e.getErrorCode() ), 16, String.valueOf( e.getMessage() ) );
        }

        private void done( int type, int status, int count )
        {
            reply.le( type, 1 ).le( status, 2 ).le( 0, 2 ).le( count, 4 );
        }

        private boolean login( byte[] message ) throws IOException
        {
            ByteBuffer buffer = ByteBuffer.wrap( message ).order( ByteOrder.LITTLE_ENDIAN );
            String name = new String( field( message, buffer, 40 ), UTF_16LE );
            String database = new String( field( message, buffer, 68 ), UTF_16LE );
            byte[] secret = field( message, buffer, 44 );
            for( int i = 0; i < secret.length; i++ )
            {
                int b = ( secret[ i ] ^ 0xA5 ) & 0xFF;
                secret[ i ] = (byte) ( b << 4 | b >> 4 );
            }
            boolean accepted = name.equals( user ) && new String( secret, UTF_16LE ).equals( password );
            if( accepted )
            {
                if( database.isEmpty() ) database = "master";
                // Only the database change and its 5701 message follow the login acknowledgement
                // here; SQL Server also reports the language and the packet size in ENVCHANGE
                // tokens.
                token( 0xAD, new Buf().le( 1, 1 ).le( 0x07, 1 ).le( 0, 3 ).varchar( "standin", 1 ).le( 1, 4 ) );
                token( 0xE3, new Buf().le( 1, 1 ).varchar( database, 1 ).varchar( "master", 1 ) );
                message( 0xAB, 5701, 0, "Changed database context to '" + database + "'." );
                done( DONE, 0, 0 );
            } else
            {
                message( 0xAA, 18456, 14, "Login failed for user '" + name + "'." );
                done( DONE, ERROR, 0 );
            }
            send();
            return accepted;
        }

        /** The bytes of the LOGIN7 string whose offset and length stand at the position. */
        private byte[] field( byte[] message, ByteBuffer buffer, int position )
        {
            int offset = buffer.getShort( position ) & 0xFFFF;
            return Arrays.copyOfRange( message, offset, offset + 2 * ( buffer.getShort( position + 2 ) & 0xFFFF ) );
        }

        private void batch( String sql )
        {
            int status = 0;
            try
            {
                for( int position = skip( sql, 0 ); position < sql.length(); position = skip( sql, position ) )
                {
                    position = statement( sql, position, true );
                }
            } catch( SQLException e )
            {
                // The first statement that fails ends the batch here; SQL Server goes on with the
                // following statements after many run-time errors.
                error( e );
                status = ERROR;
            }
            done( DONE, status, 0 );
        }

        private int skip( String sql, int position )
        {
            while( position < sql.length() && ( Character.isWhitespace( sql.charAt( position ) ) || sql.charAt( position ) == ';' ) ) position++;
            return position;
        }

        /**
         * Runs (or, when execute is false, only reads) the statement that starts at the position.
         * @return where the statement ends
         */
        private int statement( String sql, int position, boolean execute ) throws SQLException
        {
            Matcher control = CONTROL.matcher( sql ).region( position, sql.length() );
            if( !control.lookingAt() )
            {
                Matcher plain = PLAIN.matcher( sql ).region( position, sql.length() );
                int end = sql.length(), depth = 0;
                while( plain.find() )
                {
                    if( plain.group( 1 ) != null && depth == 0 )
                    {
                        end = plain.start();
                        break;
                    }
                    if( plain.group( 2 ) != null ) depth++;
                    if( plain.group( 3 ) != null && depth > 0 ) depth--;
                }
                if( execute ) plain( sql.substring( position, end ) );
                return end;
            }
            if( control.group( 4 ) != null )
            {
                int body = skip( sql, control.end() );
                int number = Integer.parseInt( control.group( 6 ) );
                while( execute && holds( control.group( 5 ), number ) )
                {
                    statement( sql, body, true );
                    if( control.group( 4 ).equalsIgnoreCase( "IF" ) ) break;
                }
                return statement( sql, body, false );
            }
            if( !execute ) return control.end();
            if( control.group( 1 ) != null )
            {
                tranCount++;
                connection.setAutoCommit( false );
            } else if( control.group( 2 ) != null )
            {
                boolean commit = control.group( 2 ).equalsIgnoreCase( "COMMIT" );
                if( tranCount == 0 )
                {
                    throw new SQLException( "The " + ( commit ? "COMMIT" : "ROLLBACK" ) + " TRANSACTION request has no corresponding BEGIN TRANSACTION.",
                            "25000", commit ? 3902 : 3903 );
                }
                tranCount = commit ? tranCount - 1 : 0;
                if( tranCount == 0 )
                {
                    if( commit ) connection.commit();
                    else connection.rollback();
                    connection.setAutoCommit( true );
                }
            } else
            {
                implicitTransactions = control.group( 3 ).equalsIgnoreCase( "ON" );
            }
            return control.end();
        }

        private boolean holds( String operator, int number )
        {
            switch( operator )
            {
                case ">": return tranCount > number;
                case "<": return tranCount < number;
                case "=": return tranCount == number;
                case ">=": return tranCount >= number;
                case "<=": return tranCount <= number;
                default: return tranCount != number;
            }
        }

        /** With implicit transactions on, a statement run outside a transaction opens one. */
        private void implicitTransaction() throws SQLException
        {
            if( implicitTransactions && tranCount == 0 )
            {
                tranCount = 1;
                connection.setAutoCommit( false );
            }
        }

        private void plain( String sql ) throws SQLException
        {
            implicitTransaction();
            try( Statement statement = connection.createStatement() )
            {
                results( statement, statement.execute( sql ), sql, DONE );
            }
        }

        /**
         * Sends the outcome of an executed statement: its rows, or its update count when it is a
         * DML statement (HSQLDB reports 0 for DDL too).
         */
        private void results( Statement statement, boolean isResultSet, String sql, int doneType ) throws SQLException
        {
            // Every statement's DONE has MORE set here, and batch() then sends one more DONE of
            // its own; SQL Server leaves MORE off the last statement's DONE in a batch and sends
            // no extra one.
            if( isResultSet ) done( doneType, MORE | COUNT, rows( statement.getResultSet() ) );
            else if( COUNTED.matcher( sql ).lookingAt() ) done( doneType, MORE | COUNT, statement.getUpdateCount() );
            else done( doneType, MORE, 0 );
        }

        /**
         * Sends COLMETADATA and a ROW for each row.
         * @return the count of rows sent
         */
        private int rows( ResultSet rs ) throws SQLException
        {
            ResultSetMetaData meta = rs.getMetaData();
            int[][] types = new int[ meta.getColumnCount() ][];
            reply.le( 0x81, 1 ).le( types.length, 2 );
            for( int i = 1; i <= types.length; i++ )
            {
                types[ i - 1 ] = tdsType( meta.getColumnType( i ), meta.getPrecision( i ), meta.getScale( i ) );
                int flags = ( meta.isNullable( i ) != ResultSetMetaData.columnNoNulls ? 0x0001 : 0 ) | ( meta.isAutoIncrement( i ) ? 0x0010 : 0 );
                reply.le( 0, 2 ).le( flags, 2 );
                typeInfo( types[ i - 1 ] );
                reply.varchar( meta.getColumnLabel( i ), 1 );
            }
            int count = 0;
            for( ; rs.next(); count++ )
            {
                reply.le( 0xD1, 1 );
                for( int i = 0; i < types.length; i++ ) value( types[ i ], rs.getObject( i + 1 ) );
            }
            return count;
        }

        private void typeInfo( int[] type )
        {
            reply.le( type[ 0 ], 1 ).le( type[ 1 ], varying( type ) ? 2 : 1 );
            if( type[ 0 ] == DECIMALN ) reply.le( type[ 2 ], 1 ).le( type[ 3 ], 1 );
        }

        private void value( int[] type, Object value ) throws SQLException
        {
            if( value == null )
            {
                reply.le( varying( type ) ? 0xFFFF : 0, varying( type ) ? 2 : 1 );
                return;
            }
            if( type[ 0 ] == INTN ) reply.le( type[ 1 ], 1 ).le( ( (Number) value ).longValue(), type[ 1 ] );
            else if( type[ 0 ] == BITN ) reply.le( 1, 1 ).le( Boolean.TRUE.equals( value ) ? 1 : 0, 1 );
            else if( type[ 0 ] == FLTN && type[ 1 ] == 4 ) reply.le( 4, 1 ).le( Float.floatToIntBits( ( (Number) value ).floatValue() ), 4 );
            else if( type[ 0 ] == FLTN ) reply.le( 8, 1 ).le( Double.doubleToLongBits( ( (Number) value ).doubleValue() ), 8 );
            else if( type[ 0 ] == DECIMALN )
            {
                BigInteger unscaled = ( (BigDecimal) value ).setScale( type[ 3 ], RoundingMode.HALF_UP ).unscaledValue();
                byte[] magnitude = unscaled.abs().toByteArray();
                reply.le( 17, 1 ).le( unscaled.signum() < 0 ? 0 : 1, 1 );
                for( int i = 1; i <= 16; i++ ) reply.write( i <= magnitude.length ? magnitude[ magnitude.length - i ] : 0 );
            } else if( type[ 0 ] == DATETIMN )
            {
                LocalDateTime time = new Timestamp( ( (java.util.Date) value ).getTime() ).toLocalDateTime();
                long millis = time.toLocalTime().toNanoOfDay() / 1000000;
                reply.le( 8, 1 ).le( ChronoUnit.DAYS.between( DAY_ZERO, time.toLocalDate() ), 4 ).le( Math.round( millis * 3 / 10.0 ), 4 );
            } else
            {
                byte[] bytes = value instanceof Blob ? ( (Blob) value ).getBytes( 1, (int) ( (Blob) value ).length() )
                        : value instanceof Clob ? ( (Clob) value ).getSubString( 1, (int) ( (Clob) value ).length() ).getBytes( UTF_16LE )
                        : value instanceof byte[] ? (byte[]) value : value.toString().getBytes( UTF_16LE );
                reply.le( bytes.length, 2 ).writeBytes( bytes );
            }
        }

        private Object read( ByteBuffer buffer, int[] type )
        {
            int length = varying( type ) ? buffer.getShort() & 0xFFFF : buffer.get() & 0xFF;
            if( length == ( varying( type ) ? 0xFFFF : 0 ) ) return null;
            if( type[ 0 ] == INTN ) return length == 8 ? (Object) buffer.getLong() : length == 4 ? buffer.getInt() : length == 2 ? buffer.getShort() : buffer.get() & 0xFF;
            if( type[ 0 ] == BITN ) return buffer.get() != 0;
            if( type[ 0 ] == FLTN ) return length == 4 ? (Object) buffer.getFloat() : buffer.getDouble();
            if( type[ 0 ] == DATETIMN ) return Timestamp.valueOf( DAY_ZERO.atStartOfDay().plusDays( buffer.getInt() ).plusNanos( ( buffer.getInt() * 10L + 1 ) / 3 * 1000000 ) );
            if( type[ 0 ] == NVARCHAR ) return text( buffer, length / 2 );
            byte[] bytes = new byte[ length ];
            buffer.get( bytes );
            if( type[ 0 ] == BIGVARBINARY ) return bytes;
            byte[] magnitude = new byte[ length - 1 ];
            for( int i = 1; i < length; i++ ) magnitude[ length - 1 - i ] = bytes[ i ];
            BigInteger unscaled = new BigInteger( 1, magnitude );
            return new BigDecimal( bytes[ 0 ] == 1 ? unscaled : unscaled.negate(), type[ 3 ] );
        }

        private void rpc( ByteBuffer buffer )
        {
            String name = text( buffer, buffer.getShort() & 0xFFFF );
            buffer.getShort();
            List<Parameter> parameters = new ArrayList<>();
            while( buffer.hasRemaining() )
            {
                String parameterName = text( buffer, buffer.get() & 0xFF );
                boolean output = ( buffer.get() & 0x01 ) != 0;
                int[] type = { buffer.get() & 0xFF, 0, 0, 0 };
                type[ 1 ] = varying( type ) ? buffer.getShort() & 0xFFFF : buffer.get() & 0xFF;
                if( type[ 0 ] == DECIMALN || type[ 0 ] == NUMERICN )
                {
                    type[ 2 ] = buffer.get() & 0xFF;
                    type[ 3 ] = buffer.get() & 0xFF;
                }
                parameters.add( new Parameter( parameterName, output, type, read( buffer, type ) ) );
            }
            int status = 0;
            try
            {
                implicitTransaction();
                if( name.equalsIgnoreCase( "sp_executesql" ) ) executeSql( parameters );
                else procedure( name, parameters );
            } catch( SQLException e )
            {
                error( e );
                status = ERROR;
            }
            done( DONEPROC, status, 0 );
        }

        private void executeSql( List<Parameter> parameters ) throws SQLException
        {
            Map<String, Object> values = new HashMap<>();
            for( int i = 2; i < parameters.size(); i++ ) values.put( parameters.get( i ).name().toUpperCase(), parameters.get( i ).value() );
            List<Object> bound = new ArrayList<>();
            String sql = MARKER.matcher( (String) parameters.get( 0 ).value() ).replaceAll( marker -> {
                bound.add( values.get( "@P" + marker.group( 1 ) ) );
                return "?";
            } );
            try( PreparedStatement statement = connection.prepareStatement( sql ) )
            {
                for( int i = 0; i < bound.size(); i++ ) bind( statement, i + 1, bound.get( i ) );
                results( statement, statement.execute(), sql, DONEINPROC );
            }
        }

        private void procedure( String name, List<Parameter> parameters ) throws SQLException
        {
            String routine;
            boolean function;
            try( PreparedStatement find = connection.prepareStatement( "SELECT ROUTINE_NAME, ROUTINE_TYPE FROM INFORMATION_SCHEMA.ROUTINES"
                    + " WHERE UPPER( ROUTINE_NAME ) = UPPER( ? ) AND ROUTINE_SCHEMA = CURRENT_SCHEMA" ) )
            {
                find.setString( 1, name );
                try( ResultSet rs = find.executeQuery() )
                {
                    if( !rs.next() ) throw new SQLException( "Could not find stored procedure '" + name + "'.", "42000", 2812 );
                    routine = rs.getString( 1 );
                    function = "FUNCTION".equals( rs.getString( 2 ) );
                }
            }
            String marks = String.join( ", ", Collections.nCopies( parameters.size(), "?" ) );
            try( CallableStatement statement = connection.prepareCall( "{call \"" + routine.replace( "\"", "\"\"" ) + "\"(" + marks + ")}" ) )
            {
                for( int i = 0; i < parameters.size(); i++ )
                {
                    Parameter parameter = parameters.get( i );
                    if( parameter.output() ) statement.registerOutParameter( i + 1, jdbcType( parameter.type() ), parameter.type()[ 3 ] );
                    if( !parameter.output() || parameter.value() != null ) bind( statement, i + 1, parameter.value() );
                }
                statement.execute();
                if( function )
                {
                    try( ResultSet rs = statement.getResultSet() )
                    {
                        Object value = rs.next() ? rs.getObject( 1 ) : null;
                        reply.le( 0x79, 1 ).le( value == null ? 0 : ( (Number) value ).intValue(), 4 );
                    }
                    return;
                }
                // A procedure's return status is always sent as 0 here; SQL Server sends the value
                // its RETURN statement gives.
                reply.le( 0x79, 1 ).le( 0, 4 );
                ParameterMetaData meta = statement.getParameterMetaData();
                for( int i = 0; i < parameters.size(); i++ )
                {
                    if( !parameters.get( i ).output() ) continue;
                    int[] type = tdsType( meta.getParameterType( i + 1 ), meta.getPrecision( i + 1 ), meta.getScale( i + 1 ) );
                    reply.le( 0xAC, 1 ).le( i, 2 ).varchar( parameters.get( i ).name(), 1 ).le( 1, 1 ).le( 0, 2 ).le( 0, 2 );
                    typeInfo( type );
                    value( type, statement.getObject( i + 1 ) );
                }
            }
        }
    }
}
