package com.sydario.gmonitordemo.feature_auth.domain.use_case

import com.sydario.gmonitordemo.R

class ValidateLastNameUseCase {

    /**
     * Same rules as the first name: blank fails first, then the whole string must match, capping
     * it at 150 characters.
     */
    operator fun invoke(lastName: String): ValidationResult {
        if (lastName.trim().isEmpty()) {
            // An empty last name is not accepted
            return ValidationResult(
                successful = false,
                errorStringResource = R.string.signup_empty_field
            )
        }
        // Surrounding spaces are allowed here and count toward that limit.
        if (!lastName.matches(
                Regex(
                    "^[-\\w\\s]{0,150}" //Must contain only letters, numbers, whitespace and symbols "-_", at most 150 characters
                )
            )
        ) {
            return ValidationResult(
                successful = false,
                errorStringResource = R.string.signup_name_toast
            )
        }

        return ValidationResult(
            successful = true
        )
    }
}
