/*
 * Holds one path string, which starts empty rather than null.
 */
package score.ar.memoboard.retrofit.model

class ImageModel {
    var path = ""
}
