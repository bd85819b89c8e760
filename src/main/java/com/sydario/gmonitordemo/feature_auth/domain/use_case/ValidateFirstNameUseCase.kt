package com.sydario.gmonitordemo.feature_auth.domain.use_case

import com.sydario.gmonitordemo.R

class ValidateFirstNameUseCase {

    /**
     * Accepts 1 to 150 characters: blank input fails first, then matches requires the whole string
     * to fit the pattern.
     */
    operator fun invoke(firstName: String): ValidationResult {
        if (firstName.trim().isEmpty()) {
            // An empty first name is not accepted
            return ValidationResult(
                successful = false,
                errorStringResource = R.string.signup_empty_field
            )
        }
        // Leading or trailing spaces pass the pattern and count toward the 150 limit.
        if (!firstName.matches(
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
