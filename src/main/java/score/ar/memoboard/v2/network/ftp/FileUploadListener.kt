package score.ar.memoboard.v2.network.ftp

/**
 * Callbacks for uploading files over ftp
 */
interface FileUploadListener{

    /**
     * Called when the ftp connection is requested
     * @param message operation message
     */
    fun onConnectionRequest(message: String)

    /**
     * If the ftp connection or login fails
     */
    fun onConnectionFailed()

    /**
     * If the ftp connection is established and the upload begins
     */
    fun onFileUploadStart()


    fun onFileUploadProgress(progress: Int)

    fun onFileUploadComplete()

    fun onFileUploadFailed()


}
