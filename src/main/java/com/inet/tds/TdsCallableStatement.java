package com.inet.tds;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * The CallableStatement class is used to call stored procedures. It has
 * additional methods to register and retrieve output parameters.
 */
public class TdsCallableStatement extends TdsPreparedStatement implements CallableStatement
{
    /**
     * Set by every getter that reads a slot, so wasNull reports the most recent read, including
     * reads one getter makes through another.
     */
    boolean lastWasNull = false;

    /**
     * Create a new TdsCallableStatement
     * @param conn the connection
     * @param sql the SQL statement
     * @exception java.sql.SQLException if the statement fails parsing
     */
    TdsCallableStatement(TdsConnection conn, String sql ) throws java.sql.SQLException
    {
        super( conn, sql );
        // make sure the arrays used to store the info is the correct size
        this.paramValues= new Object[ sqlParts.length ];
        this.paramScales= new int[ sqlParts.length ];
        this.paramTdsTypes= new int[ sqlParts.length ];
    }

    /**
     * Create a new TdsCallableStatement with specific resultset type and
     * concurrency
     * @param conn the connection
     * @param sql the SQL statement
     * @param rsType the ResultSet type (forward-only, scroll-sensitive,
     *               scroll-insensitive)
     * @param rsConcurrency the ResultSet concurrency
     * @exception java.sql.SQLException if the statement fails parsing
     */
    TdsCallableStatement(TdsConnection conn, String sql, int rsType,
            int rsConcurrency) throws java.sql.SQLException
    {
        super( conn, sql, rsType, rsConcurrency );

        // make sure the arrays used to store the info is the correct size
        this.paramValues= new Object[ sqlParts.length ];
        this.paramScales= new int[ sqlParts.length ];
        this.paramTdsTypes= new int[ sqlParts.length ];
    }

    /**
     * Not supported.
     * @param i parameter index
     * @exception java.sql.SQLException not supported
     */
    public java.sql.Array getArray( int i ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    /**
     * return the BigDecimal for the parameter index.
     * @param parameterIndex the parameter index
     * @exception java.sql.SQLException if the parameter is not a number
     * @return the BigDecimal for the parameter index
     */
    public java.math.BigDecimal getBigDecimal( int parameterIndex ) throws java.sql.SQLException
    {
        // A value that is not a Number fails this cast rather than being converted.
        Number bd= (Number) getObject( parameterIndex );
        if( bd == null ) return null;
        if( bd instanceof BigDecimal ) return (BigDecimal) bd;
        // Other numbers go through their decimal text: a Long keeps every digit, and a Double 0.1
        // becomes 0.1.
        return new BigDecimal( bd.toString() );
    }

    /**
     * Returns the BigDecimal for the parameter index. The decimal places in
     * the <code>BigDecimal</code> will be set the value in
     * <code>scale</code>.
     * @param parameterIndex the parameter index
     * @param scale the number of decimal places
     * @exception java.sql.SQLException if the parameter is not a number
     * @return the BigDecimal for the parameter index with the scale set
     */
    public java.math.BigDecimal getBigDecimal( int parameterIndex, int scale ) throws java.sql.SQLException
    {
        BigDecimal bd= getBigDecimal( parameterIndex );
        if( bd == null ) return null;
        // Rounds half to even only when the scale differs: 2.345 at scale 2 gives 2.34, 2.355
        // gives 2.36, and 1.5 at scale 0 gives 2.
        if( bd.scale() != scale ) return bd.setScale( scale, BigDecimal.ROUND_HALF_EVEN );
        return bd;
    }

    /**
     * Get a Blob
     * @param i the parameter index
     * @return the Blob containing the BINARY or IMAGE data
     */
    public java.sql.Blob getBlob( int i ) throws java.sql.SQLException
    {
        return getLob( i, false );
    }

    /**
     * Returns the boolean representation of the column at
     * <code>columnIndex</code>.
     * @param columnIndex the index of the column
     * @return the column as a <b>boolean</b>
     */
    public boolean getBoolean( int columnIndex ) throws java.sql.SQLException
    {
        try
        {
            // SQL NULL reads as 0 through getLong and so gives false; any nonzero number, such as
            // -1 or 2, gives true.
            long intVal= getLong( columnIndex );
            if( intVal == 0 ) return false;
            return true;
        } catch( NumberFormatException nf )
        {
            // A string getLong could not parse lands here: a first letter of t or T means true,
            // any other non-empty string means false.
            Object bitVal= getObject( columnIndex );
            if( bitVal instanceof String && ((String) bitVal).length() > 0 )
            {
                if( ((String) bitVal).toLowerCase().charAt( 0 ) != 't' ) return false;
                return true;
            }
            // An empty string or a non-string value is reported as the original parse failure.
            throw TdsDriver.toSQLException( nf );
        }
    }

    /**
     * Returns the byte representation of the column at
     * <code>columnIndex</code>.
     * @param columnIndex the index of the column
     * @return the column as a <b>byte</b>
     */
    public byte getByte( int columnIndex ) throws java.sql.SQLException
    {
        // Keeps only the low 8 bits: 300 becomes 44 and 255 becomes -1.
        return (byte) getLong( columnIndex );
    }

    /**
     * Returns the byte array representation of the column at
     * <code>columnIndex</code>.
     * @param columnIndex the index of the column
     * @return the column in its natural form
     */
    public byte[] getBytes( int columnIndex ) throws java.sql.SQLException
    {
        // Parameter n lives in slot 2n-1, so index 1 maps to slot 1 and index 3 to slot 5; index 0
        // or below gives a negative slot and is rejected.
        int col= columnIndex * 2 - 1;
        // The slot's flag in isOutput must be set, which setOutParameter does when an output parameter is
        // registered.
        if( col < 0 || col >= paramValues.length || !isOutput[ col ] ) throw new java.sql.SQLException( "[TDS Driver]invalid column " + columnIndex, "S1002" );
        Object obj= paramValues[ col ];
        lastWasNull= obj == null;
        // Returns the stored bytes unconverted; a null slot reads as SQL NULL.
        return (byte[]) obj;
    }

    /**
     * This will get the Clob for the column at <code>columnIndex</code>.
     * @param columnIndex the index of the column
     * @return the Clob object
     */
    public java.sql.Clob getClob( int columnIndex ) throws java.sql.SQLException
    {
        return getLob( columnIndex, true );
    }

    /**
     * Return the date value for parameterIndex.
     * @return the date part of the parameter
     * @param parameterIndex the index of the column
     * @exception java.sql.SQLException if the parameterIndex is not found
     */
    public java.sql.Date getDate( int parameterIndex ) throws java.sql.SQLException
    {
        Object o= getObject( parameterIndex );
        if( o == null ) return null;
        // The value must be a Timestamp; only year, month and day are kept and the time of day is
        // dropped.
        return new Date( ((Timestamp) o).getYear(), ((Timestamp) o).getMonth(), ((Timestamp) o).getDate() );
    }

    /**
     * Return the date value for parameterIndex, adjusted according to the
     * calendar.
     * @return the date part of the parameter
     * @param parameterIndex the index of the column
     * @param cal the calendar for the date
     * @exception java.sql.SQLException if the parameterIndex is not found
     */
    public java.sql.Date getDate( int parameterIndex, java.util.Calendar cal ) throws java.sql.SQLException
    {
        Date d= getDate( parameterIndex );
        if( d == null ) return null;
        long time= d.getTime();
        // The millisecond amount from TdsConnection.zoneOffset is added to the instant, and the same Date object is
        // returned.
        time+= TdsConnection.zoneOffset( d, cal );
        d.setTime( time );
        return d;
    }

    /**
     * Get the double from the column at <code>columnIndex</code>.
     * @param columnIndex the index of the column
     * @return the column as a <b>double</b>
     */
    public double getDouble( int columnIndex ) throws java.sql.SQLException
    {
        byte[] d= getBytes( columnIndex );
        // A zero-length value counts as SQL NULL just like a null one and yields 0.0.
        if( (lastWasNull= d == null || d.length == 0) ) return 0.0;
        switch( paramTdsTypes[ columnIndex * 2 - 1 ] )
        {
            // integer and bit types
            case 38:
            case 48:
            case 50:
            case 52:
            case 56:
            case 104:
                // A single byte is read unsigned, as in getLong.
                if( d.length == 1 ) return d[ 0 ] & 0xFF;
                return TdsConnection.signed( d, 0, d.length );

            // floating point types
            case 59:
            case 62:
            case 109:
                // The bytes are raw IEEE bits: 4 bytes hold a float, 8 bytes a double, and any
                // other length is an error.
                long val= TdsConnection.signed( d, 0, d.length );
                switch( d.length )
                {
                    case 4:
                        return Float.intBitsToFloat( (int) val );
                    case 8:
                        return Double.longBitsToDouble( val );
                }
                throw new java.sql.SQLException( "[TDS Driver]Unknown float data type. length:" + d.length );
        }
        // Other types fall back to the converted object; a non-numeric string fails in
        // Double.valueOf.
        Object o= getObject( columnIndex );
        if( o instanceof Number ) return ((Number) o).doubleValue();
        return Double.valueOf( o.toString() );
    }

    /**
     * Get the float from the column at <code>columnIndex</code>.
     * @param columnIndex the index of the column
     * @return the column as a <b>float</b>
     */
    public float getFloat( int columnIndex ) throws java.sql.SQLException
    {
        return (float) getDouble( columnIndex );
    }

    /**
     * return the parameter for parameterIndex as an int.
     * @param parameterIndex the index of the column
     * @exception java.sql.SQLException if the parameterIndex is not found
     * @return the parameter
     */
    public int getInt( int parameterIndex ) throws java.sql.SQLException
    {
        return (int) getLong( parameterIndex );
    }

    /**
     * This will get the lob for the parameter at <code>parameterIndex</code>.
     * @param parameterIndex the index of the parameter
     * @param isClob true for a character lob, false for a binary lob
     * @return the lob
     */
    private TdsLob getLob( int parameterIndex,
            boolean isClob ) throws java.sql.SQLException
    {
        byte[] d= getBytes( parameterIndex );
        // NULL output yields a null lob rather than an empty one.
        if( d == null ) return null;
        return new TdsLob( d, connection, isClob, paramTdsTypes[ parameterIndex * 2 - 1 ] );
    }

    /**
     * Returns the long for the column at <code>columnIndex</code>.
     * @param columnIndex the index of the column
     * @return the column as a <b>long</b>
     */
    public long getLong( int columnIndex ) throws java.sql.SQLException
    {
        byte d[]= getBytes( columnIndex );
        lastWasNull= d == null ||  d.length == 0;
        if( lastWasNull ) return 0;
        int index= columnIndex * 2 - 1;
        switch( paramTdsTypes[ index ] )
        {
            // integer and bit types
            case 38:
            case 48:
            case 50:
            case 52:
            case 56:
            case 104:
                // A single byte is read unsigned, so 0xFF gives 255 rather than -1.
                if( d.length == 1 ) return d[ 0 ] & 0xFF;
                return TdsConnection.signed( d, 0, d.length );

            // decimal and numeric types: sign byte followed by the value
            case 106:
            case 108:
                // Skips the sign byte at d[0] and reads the magnitude from the remaining bytes.
                long val = TdsConnection.unsigned( d, 1, d.length - 1 );
                int scale = paramScales[ index ];
                while( scale-- > 0) val /= 10;
                // A sign byte of zero marks a negative value; any other value is positive.
                return d[ 0 ] == 0 ? -val : val;

            // floating point types
            case 59:
            case 62:
            case 109:
                // Truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
                return (long) getDouble( columnIndex );
        }
        Object o= getObject( columnIndex );
        if( o instanceof Number ) return ((Number) o).longValue();
        // A non-numeric string throws NumberFormatException here, which getBoolean relies on for
        // its text fallback.
        return Long.parseLong( o.toString() );
    }

    /**
     * Gets the column at <code>columnIndex</code> for the current row as a
     * <code>Object</code>.
     * @param columnIndex the index of the column
     * @return the column as an object <code>Object</code>
     * @exception java.sql.SQLException the column was not found
     */
    public Object getObject( int columnIndex ) throws java.sql.SQLException
    {
        int col= columnIndex * 2 - 1;
        // Same slot mapping and registration check as getBytes.
        if( col < 1 || col >= paramValues.length || !isOutput[ col ] ) throw new java.sql.SQLException( "[TDS Driver]invalid column " + columnIndex, "S1002" );
        // The slot's bytes, type code and scale go to connection.toObject; its result, not the raw bytes,
        // decides wasNull.
        Object o= connection.toObject( (byte []) paramValues[ col ], paramTdsTypes[ col ], paramScales[ col ]);
        lastWasNull= o == null;
        return o;
    }

    /**
     * gets an object from the SqlDatabase, using a user defined mapping of
     * SQL data types to java objects.
     * <p>Notsupported at this time.</p>
     * @param i
     * @param map
     * @exception java.sql.SQLException
     */
    public Object getObject( int i,java.util.Map map) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    /**
     * returns and sql.Ref.
     * @param i
     * @exception java.sql.SQLException Function not supported
     */
    public java.sql.Ref getRef( int i ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    /**
     * Return the short value for parameterIndex.
     * @param parameterIndex the index of the column
     * @exception java.sql.SQLException if the parameter is not a number
     */
    public short getShort( int parameterIndex ) throws java.sql.SQLException
    {
        return (short) getLong( parameterIndex );
    }

    /**
     * Gets the column at <code>columnIndex</code> for the current row as a
     * <code>String</code>.
     * @param columnIndex the index of the column
     * @return the column as a string <code>String</code>
     * @exception java.sql.SQLException the column was not found
     */
    public String getString( int columnIndex ) throws java.sql.SQLException
    {
        Object o= getObject( columnIndex );
        if( o == null ) return null;
        if( o instanceof String )
            return (String) o;
        else if( o instanceof Boolean )
            return (((Boolean) o).booleanValue()) ? "1" : "0";
        else if( o instanceof byte[] )
            return TdsStatement.hex( (byte[]) o );
        return o.toString();
    }

    /**
     * Return the time value for parameterIndex.
     * @param parameterIndex the index of the column
     * @return a java.sql.Time with the specified time
     * @exception java.sql.SQLException if parameterIndex is not valid
     */
    public java.sql.Time getTime( int parameterIndex ) throws java.sql.SQLException
    {
        Object o= getObject( parameterIndex );
        if( o == null ) return null;
        // Only hours, minutes and seconds are kept; the deprecated Time constructor places them on
        // 1 January 1970.
        return new Time( ((Timestamp) o).getHours(), ((Timestamp) o).getMinutes(),
                ((Timestamp) o).getSeconds() );
    }

    /**
     * Return the time value for parameterIndex. If calendar
     * information is specified, adjust the time according to the
     * calendar's timezone.
     * @param parameterIndex the index of the column
     * @param cal the calendar for the date
     * @return a java.sql.Time with the specified time
     * @exception java.sql.SQLException if parameterIndex is not valid
     */
    public java.sql.Time getTime( int parameterIndex, java.util.Calendar cal ) throws java.sql.SQLException
    {
        Time t= getTime( parameterIndex );
        if( t == null ) return null;
        long time= t.getTime();
        time+= TdsConnection.zoneOffset( t, cal );
        t.setTime( time );
        return t;
    }

    /**
     * Return the timestamp value for parameterIndex.
     * @param parameterIndex index of the parameter
     * @return a java.sql.Timestamp with the specified time for the parameter at parameterIndex
     * @exception java.sql.SQLException if parameterIndex is not valid
     */
    public java.sql.Timestamp getTimestamp( int parameterIndex ) throws java.sql.SQLException
    {
        // A converted value of any other type fails this cast.
        return (Timestamp) getObject( parameterIndex );
    }

    /**
     * Return the time value for parameterIndex. If calendar
     * information is specified, adjust the time according to the
     * calendar's timezone.
     * @param parameterIndex index of the parameter
     * @param cal the calendar for the time
     * @return a java.sql.Timestamp with the specified time for the parameter at parameterIndex
     * @exception java.sql.SQLException if parameterIndex is not valid
     */
    public java.sql.Timestamp getTimestamp( int parameterIndex, java.util.Calendar cal ) throws java.sql.SQLException
    {
        Timestamp stamp= getTimestamp( parameterIndex );
        if( stamp == null ) return null;
        long time= stamp.getTime();
        // Timestamp.setTime also resets the nanoseconds from the millisecond value, so any
        // sub-millisecond part is lost.
        time+= TdsConnection.zoneOffset( stamp, cal );
        stamp.setTime( time );
        return stamp;
    }

    /**
     * register the output parameter at <code>parameterIndex</code> of type
     * <code>sqlType</code>.
     * @param parameterIndex the index of the parameter
     * @param sqlType the sql data type of the parameter from java.sql.Types
     * @exception java.sql.SQLException if parameterIndex is not valid
     */
    public void registerOutParameter( int parameterIndex, int sqlType ) throws java.sql.SQLException
    {
        // Without an explicit scale, 4 is passed; it only matters for NUMERIC and DECIMAL.
        setOutParameter( parameterIndex, 4, sqlType );
    }

    /**
     * Registers the parameter at <code>parameterIndex</code> with type
     * <code>sqlType</code> and scale <code>scale</code> to be an OUT
     * parameter.
     * @param parameterIndex the index of the parameter
     * @param sqlType the sql data type of the parameter from java.sql.Types
     * @param scale the number of decimal places
     * @exception java.sql.SQLException if parameterIndex is not valid
     */
    public void registerOutParameter( int parameterIndex, int sqlType, int scale ) throws java.sql.SQLException
    {
        setOutParameter( parameterIndex, scale, sqlType );
    }

    /**
     * Registers the parameter at <code>parameterIndex</code> with type
     * <code>sqlType</code> to be an OUT parameter. <code>name</code> is
     * ignored.
     * @param parameterIndex the index of the parameter
     * @param sqlType the sql data type of the parameter from java.sql.Types
     * @param name not used in TdsDriver
     * @exception java.sql.SQLException if parameterIndex is not valid
     */
    public void registerOutParameter( int parameterIndex, int sqlType, String name ) throws java.sql.SQLException
    {
        // The name is ignored and the default scale of 4 applies.
        setOutParameter( parameterIndex, 4, sqlType );
    }

    /**
     * Set the parmater for <code>parameterIndex</code> as an OUTPUT
     * parameter.
     * @param parameterIndex index of the parameter
     * @param scale the number of decimal places
     * @param type the sql type of the parameter from java.sql.Types
     * @exception java.sql.SQLException if parameterIndex is not valid
     */
    private void setOutParameter( int parameterIndex,
            int scale, int type ) throws java.sql.SQLException
    {
        // When procedure is null, the only output parameter accepted is index 1, and only when hasReturnStatus is
        // set.
        if( procedure == null && (parameterIndex != 1 || !hasReturnStatus) )
            throw new java.sql.SQLException( "[TDS Driver]Output values are not supported with Stored Procedure calls having static parameters or named parameters.", "IM001" );
        int param= parameterIndex * 2 - 1;
        // Checks the slot, not the index: with sqlParts.length 6, indexes 1 to 3 pass (slots 1, 3 and 5).
        if( param >= sqlParts.length || param < 0 )
            throw new java.sql.SQLException( "Parameter index out of range:" + parameterIndex );
        // Parameter 1 with hasReturnStatus set always gets the type code -12342, whatever sqlType was given.
        if( param == 1 && hasReturnStatus ) type= -12342;
        // The scale is stored only for NUMERIC and DECIMAL; other types leave outputScales untouched.
        if( type == java.sql.Types.NUMERIC || type == java.sql.Types.DECIMAL )
            outputScales[ param ]= scale;
        outputTypes[ param ]= type;
        // This flag is what getBytes and getObject check before reading the slot.
        this.isOutput[ param ]= true;
        hasOutput= true;
    }

    /**
     * Return if the last column read had a SQL value of NULL.
     */
    public boolean wasNull() throws java.sql.SQLException
    {
        return lastWasNull;
    }

    public void registerOutParameter( String parameterName, int sqlType ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void registerOutParameter( String parameterName, int sqlType, int scale ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void registerOutParameter( String parameterName, int sqlType, String typeName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.net.URL getURL( int parameterIndex ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setURL( String parameterName, java.net.URL val ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setNull( String parameterName, int sqlType ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setBoolean( String parameterName, boolean x ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setByte( String parameterName, byte x ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setShort( String parameterName, short x ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setInt( String parameterName, int x ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setLong( String parameterName, long x ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setFloat( String parameterName, float x ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setDouble( String parameterName, double x ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setBigDecimal( String parameterName, java.math.BigDecimal x ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setString( String parameterName, String x ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setBytes( String parameterName, byte[] x ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setDate( String parameterName, java.sql.Date x ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setTime( String parameterName, java.sql.Time x ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setTimestamp( String parameterName, java.sql.Timestamp x ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setAsciiStream( String parameterName, java.io.InputStream x, int length ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setBinaryStream( String parameterName, java.io.InputStream x, int length ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setObject( String parameterName, Object x, int targetSqlType, int scale ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setObject( String parameterName, Object x, int targetSqlType ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setObject( String parameterName, Object x ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setCharacterStream( String parameterName, java.io.Reader reader, int length ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setDate( String parameterName, java.sql.Date x, java.util.Calendar cal ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setTime( String parameterName, java.sql.Time x, java.util.Calendar cal ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setTimestamp( String parameterName, java.sql.Timestamp x, java.util.Calendar cal ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setNull( String parameterName, int sqlType, String typeName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public String getString( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public boolean getBoolean( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public byte getByte( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public short getShort( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public int getInt( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public long getLong( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public float getFloat( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public double getDouble( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public byte[] getBytes( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Date getDate( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Time getTime( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Timestamp getTimestamp( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public Object getObject( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.math.BigDecimal getBigDecimal( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public Object getObject( String parameterName, java.util.Map<String, Class<?>> map ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Ref getRef( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Blob getBlob( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Clob getClob( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Array getArray( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Date getDate( String parameterName, java.util.Calendar cal ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Time getTime( String parameterName, java.util.Calendar cal ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.Timestamp getTimestamp( String parameterName, java.util.Calendar cal ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.net.URL getURL( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.RowId getRowId( int parameterIndex ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.RowId getRowId( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setRowId( String parameterName, java.sql.RowId x ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setNString( String parameterName, String value ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setNCharacterStream( String parameterName, java.io.Reader value, long length ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setNClob( String parameterName, java.sql.NClob value ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setClob( String parameterName, java.io.Reader reader, long length ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setBlob( String parameterName, java.io.InputStream inputStream, long length ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setNClob( String parameterName, java.io.Reader reader, long length ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.NClob getNClob( int parameterIndex ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.NClob getNClob( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setSQLXML( String parameterName, java.sql.SQLXML xmlObject ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.SQLXML getSQLXML( int parameterIndex ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.sql.SQLXML getSQLXML( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public String getNString( int parameterIndex ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public String getNString( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.io.Reader getNCharacterStream( int parameterIndex ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.io.Reader getNCharacterStream( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.io.Reader getCharacterStream( int parameterIndex ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public java.io.Reader getCharacterStream( String parameterName ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setBlob( String parameterName, java.sql.Blob x ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setClob( String parameterName, java.sql.Clob x ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setAsciiStream( String parameterName, java.io.InputStream x, long length ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setBinaryStream( String parameterName, java.io.InputStream x, long length ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setCharacterStream( String parameterName, java.io.Reader reader, long length ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setAsciiStream( String parameterName, java.io.InputStream x ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setBinaryStream( String parameterName, java.io.InputStream x ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setCharacterStream( String parameterName, java.io.Reader reader ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setNCharacterStream( String parameterName, java.io.Reader value ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setClob( String parameterName, java.io.Reader reader ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setBlob( String parameterName, java.io.InputStream inputStream ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public void setNClob( String parameterName, java.io.Reader reader ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public <T> T getObject( int parameterIndex, Class<T> type ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }

    public <T> T getObject( String parameterName, Class<T> type ) throws java.sql.SQLException
    {
        throw new java.sql.SQLException( "[TDS Driver]Function not supported", "IM001" );
    }
}
