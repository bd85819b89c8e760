/*
 * Turns a three-character event code into a pair of a numeric color category and a description
 * text, mostly Ukrainian and partly English. Both inputs are local string literals. The
 * `eventCode` literal alone picks a branch of one `when`. The `event` literal adds only its first
 * character, which many branches use to choose a restore wording ('R') or an alarm wording, and
 * its characters at positions 6 to 8, which only codes 120, 137 and 305 read. Every branch assigns
 * the text, and `color` keeps its default of 5 unless a listed code sets it, so the returned pair
 * is always complete.
 */
package com.sydario.gmonitordemo.utils

/**
 * Takes no parameters, so every call returns the same pair. It reads the two literals below, runs
 * one `when` over `eventCode` to set `color` and `res`, and packs them as Pair(color, res). With
 * "R13000000" and "130" as they stand, it returns (0, "Відбій тривоги в зоні").
 */
fun getEventInfo(): Pair<Int, String> {
    // Only index 0 and indices 6 to 8 of this string are read. Any branch that reads `event[0]`
    // needs at least one character. The 120, 137 and 305 branches call `substring(6, 9)` and so
    // need at least nine characters, or Kotlin throws StringIndexOutOfBoundsException. "R13000000"
    // has exactly nine, and its characters 6 to 8 are "000".
    val event = "R13000000"
    // This is the only value the `when` matches on. Matching is exact string equality, so "130"
    // selects its branch, but "0130", " 130" or "130 " reach the else branch. This value is set on
    // its own and is not taken from `event`, even though "R13000000" holds the same digits at
    // positions 1 to 3.
    val eventCode = "130"
    // Declared without an initializer. Kotlin's definite-assignment rule accepts the final
    // `return` because every `when` branch, the else branch included, assigns `res`. A new branch
    // that forgets to assign it would stop the code from compiling.
    var res: String
    // Default 5 is the category returned for any code that reaches the else branch, because that
    // branch sets only the text. Every listed code overwrites it by band: 100–169 give 0, 200–206
    // give 3, 300–393 give 2, 400–466 give 1, 501–579 give 4, and 601 upward give 5 again.
    var color = 5

    // The branches are tried top to bottom and the first equal string wins. Each code appears only
    // once, so order among them does not change the result. Traced with the current literals:
    // eventCode "130" matches the "130" branch, `event[0]` is 'R', and so `color` becomes 0 and
    // `res` becomes the restore wording for that code.
    when (eventCode) {
        "100" -> {
            // Every branch for codes 100 through 169 sets category 0.
            color = 0
            // This is the pattern most branches in this band repeat. The character 'R' at index 0
            // picks the first text, and any other first character, such as 'E', picks the second.
            // The check is case-sensitive, so a lowercase 'r' gets the second text.
            res = if (event[0] == 'R') "Відбій медичної тривоги" else "Медична тривога"
        }

        "101" -> {
            color = 0
            res =
                if (event[0] == 'R') "Відбій особисної надзвичайної ситуації" else "Особиста надзвичайна ситуація"
        }

        "102" -> {
            color = 0
            // Code 102 is the only code in the 100–169 band whose text does not depend on
            // `event[0]`. Both first characters give the same string.
            res = "Невдача передачі повідомлення"
        }

        "110" -> {
            color = 0
            // Text is returned exactly as written, including the trailing colon and space in the
            // 'R' wording.
            res = if (event[0] == 'R') "Відбій пожежної тривоги: " else "Пожежна тривога"
        }

        "111" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Димовий Детектор" else "Тривога: Димовий Детектор"
        }

        "112" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги займання: " else "Тривога Займання"
        }

        "113" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Витік Води " else "Тривога Витік Води"
        }

        "114" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Тепловий Детектор" else "Тривога Тепловий Детектор"
        }

        "115" -> {
            color = 0
            res = if (event[0] == 'R') "Відновлення: Кнопка Пожежа" else "Натиснута Кнопка Пожежа"
        }

        "116" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги в Трубопроводі" else "Тривога в Трубопроводі"
        }

        "117" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Детектор Полум’я" else "Тривога Детектор Полум’я"
        }

        "118" -> {
            // Code 118 gives exactly the same category and texts as code 138 further down. The
            // returned pairs for these two codes are therefore identical, and a caller cannot tell
            // them apart.
            color = 0
            res = if (event[0] == 'R') "Відбій ймовірної тривоги" else "Ймовірна Тривога"
        }

        "120" -> {
            color = 0
            // Characters 6 to 8 of `event` pick between two text families. Traced for "E12000300":
            // index 6 is '3' and indices 7 and 8 are '0', so the substring is "300" and 'E' gives
            // the PANIC-input alarm text. With "R13000000" the substring is "000", so the second
            // family, the panic-button wording, would apply, chosen by 'R'.
            res = if (event.substring(6, 9) == "300") {
                if (event[0] == 'R') "Відбій тривоги по входу \"PANIC\"" else "Тривога по входу \"PANIC\""
            } else {
                if (event[0] == 'R') "Відбій тривоги: Натиснута Кнопка Паніка" else "Натиснута Кнопка Паніка"
            }
        }

        "121" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги з примусу" else "Тривога з примусу"
        }

        "122" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій Тихої Тривоги (кнопка) " else "Тиха Тривога (кнопка)"
        }

        "123" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій Звукової Тривоги (кнопка)" else "Звукова Тривога (кнопка)"
        }

        "124" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Примушування, вхід дозволено" else "Примушування, вхід дозволено"
        }

        "125" -> {
            color = 0
            res =
                if (event[0] == 'R') "Відбій тривоги: Примушування, вихід дозволено" else "Примушування, вихід дозволено"
        }

        "130" -> {
            color = 0
            // This is the branch the current literals reach. Code "130" with 'R' at index 0
            // assigns category 0 and the first text, and the pair is returned unchanged.
            res = if (event[0] == 'R') "Відбій тривоги в зоні" else "Тривога в зоні"
        }

        "131" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги в зоні периметра" else "Тривога в зоні периметра"
        }

        "132" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги в зоні \"Внутрішня\"" else "Тривога в зоні \"Внутрішня\""
        }

        "133" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги в 24 годинній зоні" else "Тривога в 24 годинній зоні"
        }

        "134" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги в зоні Вхід/Вихід" else "Тривога в зоні Вхід/Вихід"
        }

        "135" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги в зоні День/Ніч" else "Тривога в зоні День/Ніч"
        }

        "136" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги в зоні Зовнішня" else "Тривога в зоні Зовнішня"
        }

        "137" -> {
            color = 0
            // Same substring test as the 120 branch, but it compares against "301". Only that
            // exact triple selects the tamper-input wording. Every other triple, including "000"
            // from the current `event`, falls to the generic tamper wording.
            res = if (event.substring(6, 9) == "301") {
                if (event[0] == 'R') "Відновлення тамперного входу" else "Порушення тамперного входу"
            } else {
                if (event[0] == 'R') "Відбій тривоги: Тампер" else "Тампер"
            }
        }

        "138" -> {
            // Same category and texts as code 118.
            color = 0
            res = if (event[0] == 'R') "Відбій ймовірної тривоги" else "Ймовірна Тривога"
        }

        "139" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Верифікатор проникнення" else "Верифікатор проникнення"
        }

        "140" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій загальної тривоги" else "Загальна тривога"
        }

        "141" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Петля шлейфа в обриві" else "Петля шлейфа в обриві"
        }

        "142" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Петля шлейфа закорочена" else "Петля шлейфа закорочена"
        }

        "143" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Несправність модуля розширення"
            else "Несправність модуля розширення"
        }

        "144" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Взлом Тампера детектора" else "Взлом Тампера детектора"
        }

        "145" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Взлом Тампера модуля розширення" else "Взлом Тампера модуля розширення"
        }

        "146" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тихої тривоги (взлом): " else "Тиха тривога (взлом)"
        }

        "147" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Невдача контролю детектора" else "Невдача контролю детектора"
        }

        "150" -> {
            color = 0
            // The 'R' text here is only the prefix "Відбій тривоги: " with nothing after it. The
            // non-'R' text is the full description.
            res = if (event[0] == 'R') "Відбій тривоги: " else "Тривога 24 годинна; неохоронна зона"
        }

        "151" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Детектор Газу" else "Тривога; Детектор Газу"
        }

        "152" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Холодильник" else "Тривога; Холодильник"
        }

        "153" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Витік Тепла" else "Тривога; Витік Тепла"
        }

        "154" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Протікання Води" else "Тривога; Протікання Води"
        }

        "155" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Обрив Фольги" else "Тривога; Обрив Фольги"
        }

        "156" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій несправності - День" else "Несправність - День"
        }

        "157" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Низький рівень газу в балоні" else "Низький рівень газу в балоні"
        }

        "158" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Висока Температура" else "Висока Температура"
        }

        "159" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Низька Температура" else "Низька Температура"
        }

        "161" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Зменшення Повітряного Потоку" else "Зменшення Повітряного Потоку"
        }

        "162" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Чадний Газ" else "Тривога: Чадний Газ"
        }

        "163" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Невірний рівень в резервуарах" else "Невірний рівень в резервуарах"
        }

        "168" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Висока вологість" else "Висока вологість"
        }

        "169" -> {
            color = 0
            res = if (event[0] == 'R') "Відбій тривоги: Низька вологість" else "Низька вологість"
        }

        "200" -> {
            // Codes 200 through 206 all set category 3. Codes 200 and 203 give fixed text, and the
            // rest depend on `event[0]`.
            color = 3
            res = "Контроль Пожежі"
        }

        "201" -> {
            color = 3
            res = if (event[0] == 'R') "Тиск Води відновлено" else "Низький Тиск Води"
        }

        "202" -> {
            color = 3
            res = if (event[0] == 'R') "Концентрація СО2 відновлена" else "Низька концентрація СО2"
        }

        "203" -> {
            color = 3
            res = "Датчик Вентиля"
        }

        "204" -> {
            color = 3
            res = if (event[0] == 'R') "Рівень Води відновлено" else "Низький Рівень Води"
        }

        "205" -> {
            color = 3
            res = if (event[0] == 'R') "Насос вимкнений" else "Насос увімкнений"
        }

        "206" -> {
            color = 3
            res = if (event[0] == 'R') "Відсутність Несправності Насоса" else "Несправність Насоса"
        }

        "300" -> {
            // Codes 300 through 393 all set category 2. Within this band, the text depends on
            // `event[0]` only for 300, 301, 302, 351, 352, 381 and 382, and on `event` positions 6
            // to 8 only for 305.
            color = 2
            res = if (event[0] == 'R') "Справність системи відновлено" else "Несправність системи"
        }

        "301" -> {
            color = 2
            res = if (event[0] == 'R') "Відновлення мережевого живлення" else "Відсутність мережевого живлення"
        }

        "302" -> {
            color = 2
            res = if (event[0] == 'R') "Напруга акумулятора відновлена" else "Низька напруга акумулятора"
        }

        "303" -> {
            color = 2
            res = "RAM помилка контрольної суми"
        }

        "304" -> {
            color = 2
            res = "ROM помилка контрольної суми"
        }

        "305" -> {
            color = 2
            // Code 305 builds the text from the event itself whenever characters 6 to 8 are not
            // "000". Traced for characters "123": `event[6]` is the Char '1' and `substring(7, 9)`
            // is "23", so the text ends with "1.23". With the current "000", the shorter fixed
            // restart text is returned instead.
            res = if (event.substring(6, 9) != "000") {
                "Повне перезавантаження системи. Версія ПЗ easyDTMF ${event[6]}.${event.substring(7, 9)}"
            } else {
                "Перезавантаження Системи"
            }
        }

        "306" -> {
            color = 2
            res = "Змінено програму контрольної панелі"
        }

        "307" -> {
            color = 2
            res = "Невдалий тест"
        }

        "308" -> {
            color = 2
            res = "Завершення роботи системи"
        }

        "309" -> {
            color = 2
            res = "Невдача Тесту Акумулятора"
        }

        "310" -> {
            color = 2
            res = "Замикання на землю"
        }

        "311" -> {
            color = 2
            res = "Відсутність Акумулятора"
        }

        "312" -> {
            color = 2
            res = "Перевантаження Джерела Живлення"
        }

        "313" -> {
            color = 2
            res = "Програмне перезавантаження інженером"
        }

        "314" -> {
            color = 2
            res = "Збій первинного джерела живлення"
        }

        "315" -> {
            color = 2
            res = "Резервна SIM пошкоджена або відсутня"
        }

        "316" -> {
            color = 2
            res = "Передавання на станцію моніторингу через основну SIM"
        }

        "317" -> {
            color = 2
            res = "Передавання на станцію моніторингу через резервну SIM"
        }

        "320" -> {
            color = 2
            res = "Несправність Сирени/Реле"
        }

        "321" -> {
            color = 2
            res = "Несправність сирени 1"
        }

        "322" -> {
            color = 2
            res = "Несправність сирени 2"
        }

        "323" -> {
            color = 2
            res = "Несправність Реле Тривоги"
        }

        "324" -> {
            color = 2
            res = "Несправність Реле Несправності"
        }

        "325" -> {
            color = 2
            res = "Несправність Реверсування Реле"
        }

        "326" -> {
            color = 2
            res = "Пристрій сповіщень №3"
        }

        "327" -> {
            color = 2
            res = "Пристрій сповіщень №4"
        }

        "330" -> {
            color = 2
            res = "Перезавантаження приймача PC16-OUT"
        }

        "331" -> {
            color = 2
            res = "Адресний шлейф відкритий"
        }

        "332" -> {
            color = 2
            res = "Адресний шлейф К.З."
        }

        "333" -> {
            color = 2
            res = "Несправність модуля розширення"
        }

        "334" -> {
            color = 2
            res = "Несправність повторювача"
        }

        "335" -> {
            color = 2
            res = "Принтер, немає паперу"
        }

        "336" -> {
            color = 2
            res = "Втрата зв’язку з принтером"
        }

        "337" -> {
            color = 2
            res = "Відсутність DC живлення зовнішнього модуля"
        }

        "338" -> {
            color = 2
            res = "Низька напруга акумулятора зовнішнього модуля"
        }

        "339" -> {
            color = 2
            res = "Перезавантаження зовнішнього модуля"
        }

        "341" -> {
            color = 2
            res = "Відкриття зовнішнього модуля"
        }

        "342" -> {
            color = 2
            res = "Відсутність AC живлення зовнішнього модуля"
        }

        "343" -> {
            color = 2
            res = "Невдача самотестування зовнішнього модуля"
        }

        "344" -> {
            color = 2
            res = "Виявлена Перешкода на RF пристрої"
        }

        "345" -> {
            color = 2
            res = "Шифрування AES вимкнено/увімкнено"
        }

        "350" -> {
            color = 2
            res = "Немає зв'язку зі станцією моніторингу"
        }

        "351" -> {
            color = 2
            res = if (event[0] == 'R') "Відновлення несправності телефонної лінії 1" else "Несправність телефонної лінії 1"
        }

        "352" -> {
            color = 2
            res = if (event[0] == 'R') "Відновлення несправності телефонної лінії 2" else "Несправність телефонної лінії 2"
        }

        "353" -> {
            color = 2
            res = "Повідомлення від охоронної сигналізації відсутні більше, ніж 24 години"
        }

        "354" -> {
            color = 2
            res = "Неправильний номер для телефонування"
        }

        "355" -> {
            color = 2
            res = "Відсутність контролю передавача далекої дії"
        }

        "356" -> {
            color = 2
            res = "CRC error"
        }

        "357" -> {
            color = 2
            res = "Перезавантаження GSM модуля"
        }

        "358" -> {
            // The account number in this text is a fixed part of the literal. The branch does not
            // read it from `event`.
            color = 2
            res = "Номер акаунта 0000. Помилка."
        }

        "359" -> {
            color = 2
            res = "Не запрограмовано номер акаунта"
        }

        "370" -> {
            color = 2
            res = "Захисний шлейф"
        }

        "371" -> {
            color = 2
            res = "Захисний шлейф відкритий"
        }

        "372" -> {
            color = 2
            res = "Захисний шлейф замкнутий"
        }

        "373" -> {
            color = 2
            res = "Несправність пожежного шлейфа"
        }

        "374" -> {
            color = 2
            res = "Помилка Вихідної зони"
        }

        "375" -> {
            color = 2
            res = "Проблема зони Паніка"
        }

        "376" -> {
            color = 2
            res = "Несправність зони Hold-Up"
        }

        "377" -> {
            color = 2
            res = "Несправність датчика нахилу"
        }

        "378" -> {
            color = 2
            res = "Несправність пов'язаних зон"
        }

        "380" -> {
            color = 2
            res = "Несправність Сенсора"
        }

        "381" -> {
            color = 2
            res = if (event[0] == 'R') "Відновлення контролю за передавачем - RF" else "Втрата контролю за передавачем - RF"
        }

        "382" -> {
            color = 2
            res = if (event[0] == 'R') "Відновлення контролю - RPM" else "Втрата контролю - RPM"
        }

        "383" -> {
            color = 2
            res = "Несправність Тампер Детектора"
        }

        "384" -> {
            color = 2
            res = "Розряжена батарейка передавача"
        }

        "385" -> {
            color = 2
            res = "Детектор Диму; висока чутливість"
        }

        "386" -> {
            color = 2
            res = "Детектор Диму; низька чутливість"
        }

        "387" -> {
            color = 2
            res = "Детектор Охорони; висока чутливість"
        }

        "388" -> {
            color = 2
            res = "Детектор Охорони; низька чутливість"
        }

        "389" -> {
            color = 2
            res = "Помилка самодіагностики Детектора"
        }

        "391" -> {
            color = 2
            res = "Помилка контролю детектора"
        }

        "392" -> {
            color = 2
            res = "Помилка компенсації відходу частоти"
        }

        "393" -> {
            color = 2
            res = "Сигнал про технічне обслуговування"
        }

        "400" -> {
            // Codes 400 through 466 all set category 1. In the paired branches of this band, such
            // as 400–404, 407, 409, 451 and 452, 'R' selects the arming wording ("Постановка"),
            // and any other first character selects the disarming wording ("Зняття").
            color = 1
            res = if (event[0] == 'R') "Постановка під охорону" else "Зняття з охорони"
        }

        "401" -> {
            color = 1
            res = if (event[0] == 'R') "Постановка під охорону користувачем" else "Зняття з охорони користувачем"
        }

        "402" -> {
            color = 1
            res = if (event[0] == 'R') "Постановка розділу під охорону" else "Зняття розділу з охорони"
        }

        "403" -> {
            color = 1
            res = if (event[0] == 'R') "Автоматична постановка під охорону" else "Автоматичне зняття з охорони"
        }

        "404" -> {
            color = 1
            // Code 404 gives exactly the same category and texts as code 452, so their returned
            // pairs cannot be told apart.
            res = if (event[0] == 'R') "Постановка після встановленого часу" else "Зняття після встановленого часу"
        }

        "405" -> {
            color = 1
            res = "Переривання автоматичної постановки"
        }

        "406" -> {
            color = 1
            res = "Відміна Тривоги"
        }

        "407" -> {
            color = 1
            res = if (event[0] == 'R') "Віддалена постановка під охорону" else "Віддалене зняття з охорони"
        }

        "408" -> {
            color = 1
            res = "Швидка постановка під охорону"
        }

        "409" -> {
            color = 1
            res = if (event[0] == 'R') "Постановка під охорону перемикачем" else "Зняття з охорони перемикачем"
        }

        "411" -> {
            color = 1
            res = "Запит на дзвінок у відповідь"
        }

        "412" -> {
            color = 1
            res = "Вдалий сеанс вивантаження"
        }

        "413" -> {
            color = 1
            res = "Невдалий сеанс вивантаження"
        }

        "414" -> {
            color = 1
            res = "Отримано команду системної зупинки"
        }

        "415" -> {
            color = 1
            res = "Отримано команду вимкнення номеронабирача"
        }

        "416" -> {
            color = 1
            res = "Вдалий сеанс завантаження"
        }

        "421" -> {
            color = 1
            res = "Доступ заборонено"
        }

        "422" -> {
            color = 1
            res = "Рапорт доступу користувачем"
        }

        "423" -> {
            color = 1
            res = "Доступ під примусом"
        }

        "424" -> {
            color = 1
            res = "Вихід Заборонено"
        }

        "425" -> {
            color = 1
            res = "Вихід Дозволено"
        }

        "426" -> {
            color = 1
            res = "Двері розблоковано та відкрито"
        }

        "427" -> {
            color = 1
            res = "Несправність, контроль статусу дверей"
        }

        "428" -> {
            color = 1
            res = "Несправність пристрою Запит на Вихід"
        }

        "429" -> {
            color = 1
            res = "Вхід в програмування доступу"
        }

        "430" -> {
            color = 1
            res = "Вихід з програмування доступу"
        }

        "431" -> {
            color = 1
            res = "Зміна рівня доступу"
        }

        "432" -> {
            color = 1
            res = "Реле доступу не спрацювало"
        }

        "433" -> {
            color = 1
            res = "Запит на Вихід шунтовано"
        }

        "434" -> {
            color = 1
            res = "Контроль статусу дверей шунтовано"
        }

        "435" -> {
            color = 1
            // Codes 435 and 436 return English text. It is passed through as written, like the
            // other English descriptions further down.
            res = "Second Person Access"
        }

        "436" -> {
            color = 1
            res = "Irregular Access"
        }

        "441" -> {
            color = 1
            res = "Постановка в присутності людей"
        }

        "442" -> {
            color = 1
            res = "Перемикач; Постановка з присутністю людей"
        }

        "450" -> {
            color = 1
            res = "Неможливість Зняття/Постановки"
        }

        "451" -> {
            color = 1
            res = if (event[0] == 'R') "Постановка під охорону до встановленого часу" else "Зняття з охорони до встановленого часу"
        }

        "452" -> {
            color = 1
            // Same category and texts as code 404.
            res = if (event[0] == 'R') "Постановка після встановленого часу" else "Зняття після встановленого часу"
        }

        "453" -> {
            color = 1
            res = "Відсутність Зняття у встановлений час"
        }

        "454" -> {
            color = 1
            res = "Відсутність Постановки у встановлений час"
        }

        "455" -> {
            color = 1
            res = "Невдача Автоматичної Постановки"
        }

        "456" -> {
            color = 1
            res = "Часткова Постановка"
        }

        "457" -> {
            color = 1
            res = "Помилка: Зона виходу відкрита після вихідної затримки"
        }

        "458" -> {
            color = 1
            res = "Користувач в приміщенні"
        }

        "459" -> {
            color = 1
            res = "Тривога після недавньої постановки користувачем"
        }

        "461" -> {
            color = 1
            res = "Введення некоректного Коду/Паролю"
        }

        "462" -> {
            color = 1
            res = "Введення коректного Коду/Паролю"
        }

        "463" -> {
            color = 1
            res = "Перепостановка після Тривоги"
        }

        "464" -> {
            color = 1
            res = "Час Автоматичної Постановки збільшено"
        }

        "465" -> {
            color = 1
            res = "Скидання Тривоги Паніка"
        }

        "466" -> {
            color = 1
            res = "Сервісна служба в/поза приміщенням"
        }

        "501" -> {
            // Codes 501 through 579 all set category 4. Within this band, only 552 depends on
            // `event[0]`.
            color = 4
            res = "Зчитувач відключений"
        }

        "520" -> {
            color = 4
            res = "Сирена / Реле відключена"
        }

        "521" -> {
            color = 4
            res = "Сирена 1 відключена"
        }

        "522" -> {
            color = 4
            res = "Сирена 2 відключена"
        }

        "523" -> {
            color = 4
            res = "Реле Тривоги відключено"
        }

        "524" -> {
            color = 4
            res = "Реле Несправність відключено"
        }

        "525" -> {
            color = 4
            res = "Реверсування Реле відключено"
        }

        "526" -> {
            color = 4
            res = "Сповіщення Пристрій No 3 відключено"
        }

        "527" -> {
            color = 4
            res = "Сповіщення Пристрій No 4 відключено"
        }

        "531" -> {
            color = 4
            res = "Доданий модуль"
        }

        "532" -> {
            color = 4
            res = "Модуль видалений"
        }

        "551" -> {
            color = 4
            res = "Комунікатор вимкнено"
        }

        "552" -> {
            color = 4
            // 'R' selects the restored-link wording, and any other first character selects the
            // link-failure wording.
            res = if (event[0] == 'R') "Відновлення зв'язку з охоронною сигналізацією" else "Аварія зв'язку з охоронною сигналізацією"
        }

        "553" -> {
            color = 4
            res = "Дистанційне Завантаження/вивантаження відключене"
        }

        "570" -> {
            color = 4
            // Codes 570, 578 and 579 all return this same text with category 4, so their results
            // are identical.
            res = "Зона відключена"
        }

        "571" -> {
            color = 4
            res = "Пожежна зона відключена"
        }

        "572" -> {
            color = 4
            res = "24 годинна зона відключена"
        }

        "573" -> {
            color = 4
            res = "Миттєва Зона Охорони відключена"
        }

        "574" -> {
            color = 4
            res = "Групове відключення зон"
        }

        "575" -> {
            color = 4
            res = "Swinger відключений"
        }

        "576" -> {
            color = 4
            res = "Зона Доступу Шунтування"
        }

        "577" -> {
            color = 4
            res = "Зона Доступу Відключена"
        }

        "578" -> {
            color = 4
            res = "Зона відключена"
        }

        "579" -> {
            color = 4
            res = "Зона відключена"
        }

        "601" -> {
            // Codes 601 and above set category 5, which is also the default the else branch keeps.
            // Category alone therefore does not separate these codes from unknown ones. Only the
            // text prefix "Unknown event code:" does.
            color = 5
            res = "Ручний тест посилки повідомлень"
        }

        "602" -> {
            color = 5
            res = "Періодичний тестовий звіт"
        }

        "603" -> {
            color = 5
            res = "Періодична бездротова передача"
        }

        "604" -> {
            color = 5
            res = "Пожежний тест"
        }

        "605" -> {
            color = 5
            res = "Звіт статусу"
        }

        "606" -> {
            color = 5
            res = "Голосовий зв'язок"
        }

        "607" -> {
            color = 5
            res = "Режим Тест-Проходу детекторів"
        }

        "608" -> {
            color = 5
            res = "Періодичний Тест - Існує Системна Несправність"
        }

        "609" -> {
            color = 5
            res = "Відео передача активована"
        }

        "611" -> {
            color = 5
            res = "Контрольна точка пройдена"
        }

        "612" -> {
            color = 5
            res = "Контрольна точка не пройдена"
        }

        "613" -> {
            color = 5
            res = "Охоронна зона протестована в режимі Тест-Прохід"
        }

        "614" -> {
            color = 5
            res = "Пожежна зона протестована в режимі Тест-Прохід"
        }

        "615" -> {
            color = 5
            res = "Кнопка Паніки протестована в режимі Тест-Прохід"
        }

        "616" -> {
            color = 5
            res = "Виклик Сервісної Служби"
        }

        "621" -> {
            color = 5
            // Codes 621 through 632 give fixed text with category 5. None of them read `event`.
            res = "Очищення журналу подій"
        }

        "622" -> {
            color = 5
            res = "Список подій заповнений на 50%"
        }

        "623" -> {
            color = 5
            res = "Список подій заповнений на 90%"
        }

        "624" -> {
            color = 5
            res = "Переповнений список подій"
        }

        "625" -> {
            color = 5
            res = "Системний час запрограмовано"
        }

        "626" -> {
            color = 5
            res = "Системний час/дата некоректна"
        }

        "627" -> {
            color = 5
            res = "Вхід в режим програмування"
        }

        "628" -> {
            color = 5
            res = "Вихід з режиму програмування"
        }

        "629" -> {
            color = 5
            res = "Маркер в журналі подій на 32 години"
        }

        "630" -> {
            color = 5
            res = "Зміна Розкладу"
        }

        "631" -> {
            color = 5
            res = "Неможливо змінити розклад"
        }

        "632" -> {
            color = 5
            res = "Зміна Розкладу Доступу"
        }

        "641" -> {
            color = 5
            res = "Senior Watch Trouble"
        }

        "642" -> {
            color = 5
            res = "Контроль ключа"
        }

        "654" -> {
            color = 5
            res = "Система не активна"
        }

        "750" -> {
            color = 5
            // Codes 750 through 753 give fixed text with category 5 and ignore `event` entirely.
            res = "Відновлення надання послуг охорони в повному обсязі."
        }

        "751" -> {
            color = 5
            res = "Попередження: несплачено послуги охорони."
        }

        "752" -> {
            color = 5
            res = "Несплачено послуги охорони. Заблоковано можливість увімкнути режим охорони."
        }

        "753" -> {
            color = 5
            res = "Несплачено послуги охорони. Повне блокування обслуговування."
        }

        "760" -> {
            color = 5
            res = "SIM ERR send"
        }

        "900" -> {
            // Codes 900 through 929 return English text with category 5, and none of them read
            // `event`.
            color = 5
            res = "Download Abort"
        }

        "901" -> {
            color = 5
            res = "Download Start/End"
        }

        "902" -> {
            color = 5
            res = "Download Interrupted"
        }

        "910" -> {
            color = 5
            res = "Auto-Close with Bypass"
        }

        "911" -> {
            color = 5
            res = "Bypass Closing"
        }

        "912" -> {
            color = 5
            res = "Fire Alarm Silenced"
        }

        "913" -> {
            color = 5
            res = "Supervisory Point test Start/End"
        }

        "914" -> {
            color = 5
            res = "Hold-up test Start/End"
        }

        "915" -> {
            color = 5
            res = "Burg. Test Print Start/End"
        }

        "916" -> {
            color = 5
            res = "Supervisory Test Print Start/End"
        }

        "917" -> {
            color = 5
            res = "Burg. Diagnostics Start/End"
        }

        "918" -> {
            color = 5
            res = "Fire Diagnostics Start/End"
        }

        "919" -> {
            color = 5
            res = "Untyped diagnostics"
        }

        "920" -> {
            color = 5
            res = "Trouble Closing (closed with burg. during exit)"
        }

        "921" -> {
            color = 5
            res = "Access Denied Code Unknown"
        }

        "922" -> {
            color = 5
            res = "Supervisory Point Alarm"
        }

        "923" -> {
            color = 5
            res = "Supervisory Point Bypass"
        }

        "924" -> {
            color = 5
            res = "Supervisory Point Trouble"
        }

        "925" -> {
            color = 5
            res = "Hold-up Point Bypass"
        }

        "926" -> {
            color = 5
            res = "AC Failure for 4 hours"
        }

        "927" -> {
            color = 5
            res = "Output Trouble"
        }

        "928" -> {
            color = 5
            res = "User code for event"
        }

        "929" -> {
            color = 5
            res = "Log-off"
        }

        "954" -> {
            color = 5
            // Codes 954, 961 and 962 also return English text with category 5.
            res = "CS Connection Failure"
        }

        "961" -> {
            color = 5
            res = "Rcvr Database Connection Fail/Restore"
        }

        "962" -> {
            color = 5
            res = "License Expiration Notify"
        }

        "999" -> {
            color = 5
            // Code 999 is the last listed code. Anything after it in the `when` is handled only by
            // the else branch.
            res = "1 and 1/3 DAY NO READ LOG"
        }

        else -> res = "Unknown event code: $eventCode"
    }
    // The pair order is fixed: `first` is the color category and `second` is the text. Any code
    // not listed reaches the else branch, which sets only `res` and leaves `color` at its default.
    // For example, "160" falls in the gap between 159 and 161 and returns (5, "Unknown event code:
    // 160"). An empty `eventCode` returns (5, "Unknown event code: ") without reading `event` at
    // all.
    return Pair(color, res)
}
