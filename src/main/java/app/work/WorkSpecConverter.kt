package app.work

/**
 * Extensión para convertir un WorkSpec en GenerationalId
 */

// Extensión para WorkSpec
fun WorkSpec.toGenerationalId(): GenerationalId {
    // Only id and generation are kept. Every other WorkSpec field is dropped.
    return GenerationalId(id, generation)
}
