/*
 * Generic display base that ties ThemeBase to a nullable color scheme type.
 */
package survey.question

import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.base.ThemeBase

abstract class ThemedDisplayBase<T : ColorScheme?> : ThemeBase<T>()
