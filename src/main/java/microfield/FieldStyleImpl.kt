package microfield

import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import field.FieldStyle

// The micro theme has no screen of its own for this kind: the design shows nothing and sends no answer.
class FieldStyleImpl : FieldStyle<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme) {}
}
