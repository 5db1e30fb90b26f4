/*
 * Base for the driver tests: one SqlServerStandIn per test class, listening on a free port, and
 * the url its subclasses connect to.
 */
package com.inet.tds;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import standin.SqlServerStandIn;

/**
 * Starts a SQL Server stand-in with a database of its own for each test class.
 */
abstract class StandInTest
{
    static SqlServerStandIn server;
    static String url;

    @BeforeAll
    static void startServer() throws Exception
    {
        // Port 0 picks a free port; sa and secret are the only credentials it accepts, so
        // connect() uses the same pair.
        server = new SqlServerStandIn( 0, "sa", "secret" );
        server.start();
        url = "jdbc:inetdae:localhost:" + server.getPort();
    }

    @AfterAll
    static void stopServer()
    {
        server.close();
    }

    static Connection connect() throws SQLException
    {
        return DriverManager.getConnection( url, "sa", "secret" );
    }
}
