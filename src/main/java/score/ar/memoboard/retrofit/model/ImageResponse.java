package score.ar.memoboard.retrofit.model;

/**
 * The company service's reply to SaveMemoFiles.
 */
public class ImageResponse {
}
