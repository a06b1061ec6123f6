/*
 * Holds one process-wide, insertion-ordered map from Int keys to Boolean flags.
 */
package score.ar.memoboard.dbHelper

object Global {
    var hashMap : LinkedHashMap<Int, Boolean> = LinkedHashMap()
}
