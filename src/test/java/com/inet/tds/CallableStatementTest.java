/*
 * Creates a params table, the procedures kinds and tiny, and the function plus1 once, in HSQLDB
 * syntax, then tests parameter binding through the driver. Prepared statements insert three rows
 * and find row 2 again by each column type. Callable statements return output values through
 * getters of many kinds, take a function's return value as parameter 1, and refuse invalid
 * registrations and reads. Each test opens and closes its own connection.
 */
package com.inet.tds;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CallableStatementTest extends StandInTest
{
    @BeforeAll
    static void createObjects() throws Exception
    {
        try( Connection con = connect() )
        {
            con.createStatement().executeUpdate( "CREATE TABLE params( id INT, name VARCHAR(20), amount DECIMAL(10,2), seen TIMESTAMP, data VARBINARY(10), ratio DOUBLE )" );
            // With input x and raw, kinds sets i = 2x, d = x/4, f = x/4.0, s = 'v' followed by x,
            // b = 1 for positive x, t = the literal timestamp plus x days, v = raw followed by the
            // byte FF, and n = NULL.
            con.createStatement().executeUpdate( "CREATE PROCEDURE kinds( IN x INT, IN raw VARBINARY(10), OUT i INT, OUT d DECIMAL(10,2), OUT f DOUBLE, OUT s VARCHAR(20),"
                    + " OUT b BIT, OUT t TIMESTAMP, OUT v VARBINARY(10), OUT n INT ) BEGIN ATOMIC SET i = x * 2; SET d = CAST( x AS DECIMAL(10,2) ) / 4; SET f = x / 4.0E0;"
                    + " SET s = 'v' || x; SET b = CASE WHEN x > 0 THEN B'1' ELSE B'0' END; SET t = TIMESTAMP '2020-01-02 03:04:05' + x DAY;"
                    + " SET v = raw || X'FF'; SET n = NULL; END" );
            con.createStatement().executeUpdate( "CREATE FUNCTION plus1( x INT ) RETURNS INT RETURN x + 1" );
            // HSQLDB's TINYINT is signed: -56 goes out as the byte 0xC8, SQL Server's tinyint 200.
            con.createStatement().executeUpdate( "CREATE PROCEDURE tiny( OUT t TINYINT ) BEGIN ATOMIC SET t = -56; END" );
        }
    }

    @Test
    void aPreparedStatementSendsItsValuesAsParameters() throws Exception
    {
        try( Connection con = connect() )
        {
            PreparedStatement insert = con.prepareStatement( "INSERT INTO params VALUES( ?, ?, ?, ?, ?, ? )" );
            Timestamp seen = Timestamp.valueOf( "2021-03-04 05:06:07.5" );
            // Rows get amounts -1.25, -2.50 and -3.75 and ratios 0.5, 1.0 and NULL; only id 2 gets
            // a timestamp.
            for( int id = 1; id <= 3; id++ )
            {
                insert.setInt( 1, id );
                insert.setString( 2, "it's " + id );
                insert.setBigDecimal( 3, new BigDecimal( "-1.25" ).multiply( BigDecimal.valueOf( id ) ) );
                insert.setTimestamp( 4, id == 2 ? seen : null );
                insert.setBytes( 5, new byte[] { (byte) id, (byte) 0xFE } );
                if( id == 3 ) insert.setNull( 6, Types.DOUBLE );
                else insert.setObject( 6, 0.5 * id );
                assertEquals( 1, insert.executeUpdate() );
            }
            // Each condition matches only row 2; the quoted '?' in the select list is a literal,
            // so the only parameter is index 1, and the column returns "?".
            String[] wheres = { "id = ?", "name = ?", "amount = ?", "seen = ?", "data = ?", "ratio = ?" };
            Object[] values = { 2, "it's 2", new BigDecimal( "-2.50" ), seen, new byte[] { 2, (byte) 0xFE }, 1.0 };
            for( int i = 0; i < wheres.length; i++ )
            {
                PreparedStatement select = con.prepareStatement( "SELECT id, '?' FROM params WHERE " + wheres[ i ] );
                select.setObject( 1, values[ i ] );
                ResultSet rs = select.executeQuery();
                assertTrue( rs.next(), wheres[ i ] );
                assertEquals( 2, rs.getInt( 1 ) );
                assertEquals( "?", rs.getString( 2 ) );
                assertFalse( rs.next() );
            }
            PreparedStatement update = con.prepareStatement( "UPDATE params SET name = ? WHERE id > ?" );
            update.setString( 1, "many" );
            update.setInt( 2, 1 );
            // id > 1 matches ids 2 and 3, so two rows are updated.
            assertEquals( 2, update.executeUpdate() );
        }
    }

    @Test
    void outputValuesComeBackWithTheGettersOfTheirKind() throws Exception
    {
        try( Connection con = connect() )
        {
            CallableStatement call = con.prepareCall( "{call kinds(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}" );
            // With x = 5 and raw {1, 2}, the outputs are 10, 1.25, 1.25, "v5", true, five days
            // after the literal, {1, 2, FF} and NULL.
            call.setInt( 1, 5 );
            call.setBytes( 2, new byte[] { 1, 2 } );
            int[] types = { Types.INTEGER, Types.DECIMAL, Types.DOUBLE, Types.VARCHAR, Types.BIT, Types.TIMESTAMP, Types.VARBINARY, Types.INTEGER };
            for( int i = 0; i < types.length; i++ )
                call.registerOutParameter( i + 3, types[ i ], types[ i ] == Types.DECIMAL ? 2 : 0 );
            call.execute();

            assertEquals( 10, call.getInt( 3 ) );
            assertEquals( 10L, call.getLong( 3 ) );
            assertEquals( (short) 10, call.getShort( 3 ) );
            assertEquals( (byte) 10, call.getByte( 3 ) );
            assertEquals( Integer.valueOf( 10 ), call.getObject( 3 ) );
            assertEquals( new BigDecimal( "1.25" ), call.getBigDecimal( 4 ) );
            // Asking for scale 1 reduces 1.25 to 1.2, and getInt below drops the fraction to 1.
            assertEquals( new BigDecimal( "1.2" ), call.getBigDecimal( 4, 1 ) );
            assertEquals( 1, call.getInt( 4 ) );
            assertEquals( 1.25, call.getDouble( 5 ) );
            assertEquals( 1.25f, call.getFloat( 5 ) );
            assertEquals( "v5", call.getString( 6 ) );
            assertEquals( "v5", call.getClob( 6 ).getSubString( 1, 2 ) );
            assertTrue( call.getBoolean( 7 ) );
            assertEquals( Timestamp.valueOf( "2020-01-07 03:04:05" ), call.getTimestamp( 8 ) );
            assertEquals( java.sql.Date.valueOf( "2020-01-07" ), call.getDate( 8 ) );
            assertEquals( java.sql.Time.valueOf( "03:04:05" ), call.getTime( 8 ) );
            java.text.SimpleDateFormat wall = new java.text.SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
            // Formatting in the same GMT+05:00 zone as the Calendar shows the wall-clock fields
            // unchanged; getDate zeroes the time and getTime keeps only the time on the epoch day.
            wall.setTimeZone( TimeZone.getTimeZone( "GMT+05:00" ) );
            Calendar zone = Calendar.getInstance( wall.getTimeZone() );
            assertEquals( "2020-01-07 03:04:05", wall.format( call.getTimestamp( 8, zone ) ) );
            assertEquals( "2020-01-07 00:00:00", wall.format( call.getDate( 8, zone ) ) );
            assertEquals( "1970-01-01 03:04:05", wall.format( call.getTime( 8, zone ) ) );
            assertArrayEquals( new byte[] { 1, 2, (byte) 0xFF }, call.getBytes( 9 ) );
            assertArrayEquals( new byte[] { 2, (byte) 0xFF }, call.getBlob( 9 ).getBytes( 2, 5 ) );
            // getString on binary output gives uppercase hex, two digits per byte.
            assertEquals( "0102FF", call.getString( 9 ) );
            assertFalse( call.wasNull() );
            assertNull( call.getObject( 10 ) );
            // wasNull follows the most recent getter: a NULL output reads as null from getObject
            // and as 0 from getInt, and both set it.
            assertTrue( call.wasNull() );
            assertEquals( 0, call.getInt( 10 ) );
            assertTrue( call.wasNull() );

            // Only parameter 1 changes; the raw bytes and all registrations are kept, so i becomes
            // 6 * 2 = 12.
            call.setInt( 1, 6 );
            call.execute();
            assertEquals( 12, call.getInt( 3 ) );

            CallableStatement tiny = con.prepareCall( "{call tiny(?)}" );
            tiny.registerOutParameter( 1, Types.TINYINT );
            tiny.execute();
            // getLong, getDouble and getFloat all read the single byte as unsigned, so none gives
            // -56.
            assertEquals( 200, tiny.getLong( 1 ) );
            assertEquals( 200.0, tiny.getDouble( 1 ) );
            assertEquals( 200f, tiny.getFloat( 1 ) );
        }
    }

    @Test
    void aFunctionValueIsParameterOne() throws Exception
    {
        try( Connection con = connect() )
        {
            // The return value takes index 1, which shifts the function's argument to index 2: 41
            // + 1 = 42.
            CallableStatement call = con.prepareCall( "{? = call plus1(?)}" );
            call.registerOutParameter( 1, Types.INTEGER );
            call.setInt( 2, 41 );
            call.execute();
            assertEquals( 42, call.getInt( 1 ) );
        }
    }

    @Test
    void wrongParametersAreRefused() throws Exception
    {
        try( Connection con = connect() )
        {
            CallableStatement fixed = con.prepareCall( "{call kinds(5, ?)}" );
            // With the literal 5 in the call text, registering index 1 as output is refused with a
            // message mentioning static parameters.
            assertTrue( assertThrows( SQLException.class, () -> fixed.registerOutParameter( 1, Types.INTEGER ) ).getMessage().contains( "static parameters" ) );
            CallableStatement call = con.prepareCall( "{call kinds(?, ?)}" );
            // Only two markers exist, so index 3 is out of range.
            assertTrue( assertThrows( SQLException.class, () -> call.registerOutParameter( 3, Types.INTEGER ) ).getMessage().contains( "Parameter index out of range" ) );
            call.registerOutParameter( 2, Types.INTEGER );
            // Index 1 was never registered as output and nothing was executed; reading it gives
            // SQLState S1002.
            assertEquals( "S1002", assertThrows( SQLException.class, () -> call.getInt( 1 ) ).getSQLState() );
        }
    }
}
