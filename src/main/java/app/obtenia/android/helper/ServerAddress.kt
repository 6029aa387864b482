package app.obtenia.android.helper

import com.pusher.client.PusherOptions

/**
 * The one setting that says where the app's server, chat socket and push channel are.
 *
 * Unset (the normal case), every address is exactly the one the code gives. The JVM system
 * property `obtenia.server` points all of them at one machine instead; its value is
 * `<host>:<apiPort>,<socketPort>,<pushPort>`, e.g. `127.0.0.1:8080,8081,8082`. Tests and the
 * README's start set it (see stubs/server) to reach the server replacement on this machine.
 * The property is read on each use, so it may be set before or after this object is loaded.
 */
object ServerAddress {

    const val PROPERTY = "obtenia.server"

    private const val DEFAULT_BASE = "https://panel.sample-host.example/"
    private const val DEFAULT_SOCKET = "wss://sock01.chat-host.example:3000/"
    private const val DEFAULT_PANEL = "https://panel.example/"

    private class Local(val host: String, val apiPort: Int, val socketPort: Int, val pushPort: Int)

    private fun local(): Local? {
        val value = System.getProperty(PROPERTY)?.trim()
        if (value.isNullOrEmpty()) return null
        val host = value.substringBeforeLast(':')
        val ports = value.substringAfterLast(':').split(',').map { it.trim().toInt() }
        require(ports.size == 3) { "$PROPERTY must be <host>:<apiPort>,<socketPort>,<pushPort>" }
        return Local(host, ports[0], ports[1], ports[2])
    }

    /** The host root (WebServiceFactory.BASE_SERVER_PATH). */
    val baseServerPath: String
        get() = local()?.let { "http://${it.host}:${it.apiPort}/" } ?: DEFAULT_BASE

    /** Retrofit's base URL (WebServiceFactory.SERVER_PATH). */
    val serverPath: String
        get() = baseServerPath + "api/v1/"

    /** The host that relation-request avatars are relative to (FrgAcceptInvitation). */
    val panelPath: String
        get() = local()?.let { "http://${it.host}:${it.apiPort}/" } ?: DEFAULT_PANEL

    /** The socket.io server (ActivityMain.openSocket). */
    val socketUri: String
        get() = local()?.let { "http://${it.host}:${it.socketPort}/" } ?: DEFAULT_SOCKET

    /** Points Pusher at its cluster, or at the local push server when the setting is given. */
    fun applyPusher(options: PusherOptions, cluster: String) {
        val l = local()
        if (l == null) {
            options.setCluster(cluster)
        } else {
            options.setHost(l.host)
            options.setWsPort(l.pushPort)
            options.setUseTLS(false)
        }
    }
}
