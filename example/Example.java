/*
 * Builds a driver URL from four arguments and creates a table and a procedure on the server. It
 * inserts three rows through a prepared statement, reads them back through a CachedRowSet, and
 * calls the procedure with an output parameter. It then inserts a fourth row inside an XA
 * transaction and prints the row count, which it reads through the first connection.
 */
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;

import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import com.inet.tds.CachedRowSet;
import com.inet.tds.XDataSource;

/**
 * Uses the driver against the SQL Server stand-in: fills a CachedRowSet from a query and prints its
 * rows, calls a procedure with an output parameter, and inserts a row inside an XA transaction.
 * Arguments: host port user password.
 */
public class Example
{
    public static void main( String[] args ) throws Exception
    {
        // Gives a URL such as jdbc:inetdae:dbhost:1433; args must hold host, port, user and
        // password in that order.
        String url = "jdbc:inetdae:" + args[ 0 ] + ':' + args[ 1 ];
        Connection con = DriverManager.getConnection( url, args[ 2 ], args[ 3 ] );
        Statement st = con.createStatement();
        st.executeUpdate( "CREATE TABLE items( id INT PRIMARY KEY, name VARCHAR(40), price DECIMAL(10,2) )" );
        st.executeUpdate( "CREATE PROCEDURE twice( IN x INT, OUT y INT ) BEGIN ATOMIC SET y = x * 2; END" );
        PreparedStatement insert = con.prepareStatement( "INSERT INTO items VALUES( ?, ?, ? )" );
        String[] names = { "apple", "pear", "plum" };
        for( int i = 0; i < names.length; i++ )
        {
            insert.setInt( 1, i + 1 );
            insert.setString( 2, names[ i ] );
            // Each price is 1.25 times the id, so the rows get 1.25, 2.50 and 3.75.
            insert.setBigDecimal( 3, new java.math.BigDecimal( "1.25" ).multiply( java.math.BigDecimal.valueOf( i + 1 ) ) );
            insert.executeUpdate();
        }

        // The row set is given the URL, user and password, not the open connection.
        CachedRowSet rows = new CachedRowSet();
        rows.setUrl( url );
        rows.setUsername( args[ 2 ] );
        rows.setPassword( args[ 3 ] );
        rows.setCommand( "SELECT id, name, price FROM items" );
        rows.execute();
        while( rows.next() )
            System.out.println( "row: " + rows.getInt( 1 ) + ' ' + rows.getString( "NAME" ) + ' ' + rows.getBigDecimal( 3 ) );
        rows.close();

        CallableStatement call = con.prepareCall( "{call twice(?, ?)}" );
        call.setInt( 1, 21 );
        // The output parameter is registered before execute; with 21 as input the procedure sets
        // it to 42.
        call.registerOutParameter( 2, Types.INTEGER );
        call.execute();
        System.out.println( "twice(21) = " + call.getInt( 2 ) );

        XDataSource ds = new XDataSource();
        ds.setServerName( args[ 0 ] );
        ds.setPortNumber( Integer.parseInt( args[ 1 ] ) );
        ds.setUser( args[ 2 ] );
        ds.setPassword( args[ 3 ] );
        XAConnection xa = ds.getXAConnection();
        XAResource resource = xa.getXAResource();
        // A fixed transaction id: format 1, with one-byte global and branch ids.
        Xid xid = new Xid()
        {
            public int getFormatId()
            {
                return 1;
            }

            public byte[] getGlobalTransactionId()
            {
                return new byte[] { 1 };
            }

            public byte[] getBranchQualifier()
            {
                return new byte[] { 1 };
            }
        };
        Connection logical = xa.getConnection();
        // The insert runs between start and end on the logical connection, so it belongs to the XA
        // branch; prepare followed by commit with false takes the two-phase path.
        resource.start( xid, XAResource.TMNOFLAGS );
        logical.createStatement().executeUpdate( "INSERT INTO items VALUES( 4, 'quince', 9.99 )" );
        resource.end( xid, XAResource.TMSUCCESS );
        resource.prepare( xid );
        resource.commit( xid, false );
        logical.close();
        xa.close();
        // The count comes from the first connection, so it reads 4 only if the XA commit took
        // effect.
        ResultSet count = st.executeQuery( "SELECT COUNT(*) FROM items" );
        count.next();
        System.out.println( "rows after the XA insert: " + count.getInt( 1 ) );
        con.close();
    }
}
