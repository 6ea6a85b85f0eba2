/*
 * StarStyle is a single-choice ChoiceDesign base and TextStyle a FieldStyle base; neither adds
 * members.
 */
package star

import com.talsano.surveys.entities.survey.theme.ColorScheme
import field.FieldStyle
import survey.choice.ChoiceDesign

abstract class StarStyle<T : ColorScheme?> : ChoiceDesign<T>()

abstract class TextStyle<T : ColorScheme?> : FieldStyle<T>()
