/*
 * Both bases keep ChoiceDesign's default single selection, since neither overrides selection.
 */
package ranking

import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.choice.ChoiceDesign

abstract class RankingStyle<T : ColorScheme?> : ChoiceDesign<T>()

abstract class SliderStyle<T : ColorScheme?> : ChoiceDesign<T>()
