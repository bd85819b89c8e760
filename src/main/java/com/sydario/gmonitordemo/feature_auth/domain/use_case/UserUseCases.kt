/*
 * Groups the user account operations and the field validators into one value, so a caller can
 * receive them all through a single constructor parameter.
 */
package com.sydario.gmonitordemo.feature_auth.domain.use_case

data class UserUseCases(
    val getUser: GetUserUseCase,
    val refreshUser: RefreshUserUseCase,
    val updateProfile: UpdateProfileUseCase,
    val changePassword: ChangePasswordUseCase,
    val deleteAccount: DeleteAccountUseCase,
    val validateFirstName: ValidateFirstNameUseCase,
    val validateLastName: ValidateLastNameUseCase,
    val validateEmail: ValidateEmailUseCase,
    val validatePassword: ValidatePasswordUseCase,
    val validateRepeatedPassword: ValidateRepeatedPasswordUseCase
)
