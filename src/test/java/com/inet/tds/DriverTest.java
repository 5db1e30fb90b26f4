/*
 * Exercises the driver end to end over JDBC against the SqlServerStandIn that StandInTest starts
 * for this class: login checks, a value of each column type read through a plain Statement, server
 * errors turned into SQLException, a value larger than one packet, and manual transactions. Every
 * test opens its own connections through connect() and closes them with try-with-resources. The
 * tests share the class's one database, so each creates a table with a name of its own.
 */
package com.inet.tds;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.jupiter.api.Test;

class DriverTest extends StandInTest
{
    @Test
    void loginIsCheckedAndAFailedConnectIsAnSQLException() throws Exception
    {
        try( Connection con = connect() )
        {
            assertFalse( con.isClosed() );
        }
        // A wrong password must fail with login error number 18456, which SqlServerStandIn sends
        // for any name or password it does not accept.
        SQLException login = assertThrows( SQLException.class, () -> DriverManager.getConnection( url, "sa", "wrong" ) );
        assertEquals( 18456, login.getErrorCode() );
        assertTrue( login.getMessage().contains( "Login failed" ) );
        // Binding port 0 gets a free port from the system, and the socket is closed again at once,
        // so nothing listens there when the driver tries it; that failure must also come out as an
        // SQLException.
        int unused;
        try( java.net.ServerSocket socket = new java.net.ServerSocket( 0 ) )
        {
            unused = socket.getLocalPort();
        }
        assertThrows( SQLException.class, () -> DriverManager.getConnection( "jdbc:inetdae:localhost:" + unused, "sa", "secret" ) );
    }

    @Test
    void valuesOfEveryTypeComeBackThroughAStatement() throws Exception
    {
        try( Connection con = connect() )
        {
            Statement st = con.createStatement();
            st.executeUpdate( "CREATE TABLE kinds( i INT, s SMALLINT, v VARCHAR(20), d DECIMAL(10,2), f FLOAT, b BIT, t DATETIME, x VARBINARY(10) )" );
            // Each INSERT counts 1 because SqlServerStandIn reports an update count only for
            // statements starting with INSERT, UPDATE, DELETE or MERGE.
            assertEquals( 1, st.executeUpdate( "INSERT INTO kinds VALUES( 7, -3, 'seven', -12.34, 1.5, 1, '2020-05-06 07:08:09.123', X'01FF' )" ) );
            assertEquals( 1, st.executeUpdate( "INSERT INTO kinds VALUES( NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL )" ) );
            ResultSet rs = st.executeQuery( "SELECT * FROM kinds" );

            ResultSetMetaData meta = rs.getMetaData();
            assertEquals( 8, meta.getColumnCount() );
            assertEquals( "V", meta.getColumnName( 3 ) );
            // FLOAT is expected back as DOUBLE because both travel as an 8-byte float, and
            // DATETIME is expected back as TIMESTAMP.
            int[] types = { Types.INTEGER, Types.SMALLINT, Types.VARCHAR, Types.DECIMAL, Types.DOUBLE, Types.BIT, Types.TIMESTAMP, Types.VARBINARY };
            for( int i = 0; i < types.length; i++ )
                assertEquals( types[ i ], meta.getColumnType( i + 1 ) );

            assertTrue( rs.next() );
            // The boxed -3 means getObject of a SMALLINT is expected to give an Integer. The
            // milliseconds survive the 1/300-second DATETIME encoding: 123 ms goes out as
            // round(36.9) = 37 ticks, 37 ticks are about 123.3 ms, and .123 must come back. Column
            // 8 is checked on its own line because assertEquals compares arrays by reference.
            Object[] expected = { 7, -3, "seven", new BigDecimal( "-12.34" ), 1.5, Boolean.TRUE, Timestamp.valueOf( "2020-05-06 07:08:09.123" ) };
            for( int i = 0; i < expected.length; i++ )
                assertEquals( expected[ i ], rs.getObject( i + 1 ) );
            assertArrayEquals( new byte[] { 1, (byte) 0xFF }, (byte[]) rs.getObject( 8 ) );
            assertEquals( 7, rs.getInt( "I" ) );
            assertEquals( -3, rs.getShort( "s" ) );
            assertEquals( "seven", rs.getString( "V" ) );
            assertEquals( -12.34, rs.getDouble( "D" ) );
            assertEquals( 1.5f, rs.getFloat( 5 ) );
            assertTrue( rs.getBoolean( "B" ) );
            // Time.equals compares the whole millisecond value, so the Time must drop both the
            // date and the .123.
            assertEquals( java.sql.Date.valueOf( "2020-05-06" ), rs.getDate( 7 ) );
            assertEquals( java.sql.Time.valueOf( "07:08:09" ), rs.getTime( "T" ) );
            assertEquals( "01FF", rs.getString( 8 ) );
            assertFalse( rs.wasNull() );

            assertTrue( rs.next() );
            for( int i = 1; i <= 8; i++ )
            {
                assertNull( rs.getObject( i ) );
                assertTrue( rs.wasNull() );
            }
            assertEquals( 0, rs.getInt( 1 ) );
            assertTrue( rs.wasNull() );
            assertFalse( rs.next() );
            // Index 9 is past the 8 columns; the test expects SQLState S1002 even though the
            // cursor already stands after the last row.
            assertEquals( "S1002", assertThrows( SQLException.class, () -> rs.getObject( 9 ) ).getSQLState() );
        }
    }

    @Test
    void aServerErrorBecomesAnSQLExceptionWithItsMessage() throws Exception
    {
        try( Connection con = connect() )
        {
            SQLException e = assertThrows( SQLException.class, () -> con.createStatement().executeQuery( "SELECT * FROM missing" ) );
            assertTrue( e.getMessage().contains( "MISSING" ), e.getMessage() );
            // The connection must still work after the error. Of the two statements in this batch
            // only the INSERT carries a count, since CREATE TABLE reports none, so the expected 1
            // is the INSERT's.
            assertEquals( 1, con.createStatement().executeUpdate( "CREATE TABLE after_error( a INT ); INSERT INTO after_error VALUES( 1 )" ) );
        }
    }

    @Test
    void messagesLongerThanOnePacketTravelBothWays() throws Exception
    {
        try( Connection con = connect() )
        {
            con.createStatement().executeUpdate( "CREATE TABLE long_text( t VARCHAR(5000) )" );
            // 4500 characters are 9000 bytes in UTF-16, more than twice the 4088 payload bytes
            // that SqlServerStandIn puts in one reply packet, so the row comes back in three
            // packets.
            String text = "0123456789".repeat( 450 );
            PreparedStatement insert = con.prepareStatement( "INSERT INTO long_text VALUES( ? )" );
            insert.setString( 1, text );
            assertEquals( 1, insert.executeUpdate() );
            ResultSet rs = con.createStatement().executeQuery( "SELECT t FROM long_text" );
            assertTrue( rs.next() );
            assertEquals( text, rs.getString( 1 ) );
        }
    }

    @Test
    void autoCommitOffKeepsWorkUntilCommitOrRollback() throws Exception
    {
        try( Connection con = connect(); Connection other = connect() )
        {
            con.createStatement().executeUpdate( "CREATE TABLE manual( a INT )" );
            con.setAutoCommit( false );
            con.createStatement().executeUpdate( "INSERT INTO manual VALUES( 1 )" );
            con.rollback();
            con.createStatement().executeUpdate( "INSERT INTO manual VALUES( 2 )" );
            // Row 2 is not committed yet, so other finds no row; the database runs in MVCC mode,
            // so this read does not wait on con's lock.
            assertFalse( other.createStatement().executeQuery( "SELECT a FROM manual" ).next() );
            con.commit();
            ResultSet rs = other.createStatement().executeQuery( "SELECT a FROM manual" );
            assertTrue( rs.next() );
            assertEquals( 2, rs.getInt( 1 ) );
            assertFalse( rs.next() );
        }
    }
}
