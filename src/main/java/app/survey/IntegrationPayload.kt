package app.survey

// Wraps a string, boolean or number value exposed by an integration.
class IntegrationPayload private constructor(val value: Any) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != IntegrationPayload::class.java) return false
        other as IntegrationPayload
        // Boxed values also compare by type, so Int 1 and Long 1 are not equal.
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    /**
     * Only these constructors are public, so a payload always holds a string, boolean or number.
     */
    constructor(value: String) : this(value as Any)
    constructor(value: Boolean) : this(value as Any)
    constructor(value: Number) : this(value as Any)
}
