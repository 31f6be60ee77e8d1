package cmd.acmd_dsn_sim;

/**
 * FileRadiationService calls connectionLost just before it force-closes the connection.
 */
public interface IConnectionStatusListener {
   /**
    * Called in case of a problem with the connection
    * to a given dsn sim server.
    *
    * @param theStation
    *        the logical name of the server
    */
   public void connectionLost(String theStation);
}
