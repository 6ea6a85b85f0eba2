package microfield

import microstar.TextStyleImpl

// One text field whose text is the answer, as in the text design.
class FieldStyleImpl : TextStyleImpl()
