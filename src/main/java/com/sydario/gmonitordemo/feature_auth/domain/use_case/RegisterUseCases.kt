/*
 * Bundles the registration call with its field validators so that a caller can receive all of them
 * as one dependency.
 */
package com.sydario.gmonitordemo.feature_auth.domain.use_case

data class RegisterUseCases(
    val registerUser: RegisterUserUseCase,
    val validateUsername: ValidateUsernameUseCase,
    val validateFirstName: ValidateFirstNameUseCase,
    val validateLastName: ValidateLastNameUseCase,
    val validateEmail: ValidateEmailUseCase,
    val validatePassword: ValidatePasswordUseCase,
    val validateRepeatedPassword: ValidateRepeatedPasswordUseCase
)
