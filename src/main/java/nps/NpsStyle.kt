/*
 * Both classes are bare ChoiceDesign subclasses and add no behaviour of their own.
 */
package nps

import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.choice.ChoiceDesign

abstract class NpsStyle<T : ColorScheme?> : ChoiceDesign<T>()

abstract class NpsScaleStyle<T : ColorScheme?> : ChoiceDesign<T>()
