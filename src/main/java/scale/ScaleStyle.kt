/*
 * One abstract base over ChoiceDesign, keeping its default single-answer selection.
 */
package scale

import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.choice.ChoiceDesign

abstract class ScaleStyle<T : ColorScheme?> : ChoiceDesign<T>()
