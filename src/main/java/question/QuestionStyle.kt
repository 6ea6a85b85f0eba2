/*
 * Two abstract bases that inherit ChoiceDesign's choice list unchanged and add no members.
 */
package question

import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.choice.ChoiceDesign

abstract class QuestionStyle<T : ColorScheme?> : ChoiceDesign<T>()

abstract class QuestionStyleBase<T : ColorScheme?> : ChoiceDesign<T>()
