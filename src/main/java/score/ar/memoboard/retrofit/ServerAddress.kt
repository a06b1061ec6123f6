package score.ar.memoboard.retrofit

import java.net.URI

/**
 * The one place that reads the address setting. The system properties memoboard.http
 * ("http://host:port"), memoboard.ftp and memoboard.smtp ("host:port") point the app's fixed
 * addresses at another machine, keeping each URL's path; unset, the code's own addresses stand.
 */
object ServerAddress {

    @JvmStatic
    fun url(url: String): String {
        val server = System.getProperty("memoboard.http") ?: return url
        val uri = URI(url)
        return server.trimEnd('/') + uri.rawPath + (uri.rawQuery?.let { "?$it" } ?: "")
    }

    @JvmStatic
    fun ftpHost(host: String): String = part("memoboard.ftp", 0) ?: host

    @JvmStatic
    fun ftpPort(port: Int): Int = part("memoboard.ftp", 1)?.toInt() ?: port

    fun mailHost(host: String): String = part("memoboard.smtp", 0) ?: host

    fun mailPort(port: Int): Int = part("memoboard.smtp", 1)?.toInt() ?: port

    private fun part(property: String, index: Int): String? =
        System.getProperty(property)?.split(":")?.getOrNull(index)
}
