package score.ar.memoboard.fragment

import androidx.fragment.app.Fragment
import score.ar.memoboard.R

/**
 * The drawer's home screen, under every other part.
 */
class DefaultFragment : Fragment(R.layout.fragment_default)
