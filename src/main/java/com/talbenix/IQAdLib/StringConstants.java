package com.talbenix.IQAdLib;

/**
 * Texts of the ad library, one entry a language, indexed by IQAdLib.language: English 0, French 1,
 * German 2, Spanish 3, Italian 4 (the language indexes of the game's StringConstants).
 */
public interface StringConstants
{
    public static final String[] STR_SPONSOR = {"Sponsor", "Sponsor", "Sponsor", "Patrocinador", "Sponsor"};
    public static final String[] STR_OK = {"OK", "OK", "OK", "Aceptar", "OK"};
    public static final String[] STR_EXIT = {"Exit", "Quitter", "Beenden", "Salir", "Esci"};
    public static final String[] STR_PLEASE_WAIT = {"Please wait", "Veuillez patienter", "Bitte warten", "Espere, por favor", "Attendere prego"};
    public static final String[] STR_LOADING = {"Loading", "Chargement", "Laden", "Cargando", "Caricamento"};
    public static final String[] STR_INFO = {"Information", "Information", "Information", "Informaci\u00f3n", "Informazioni"};
    public static final String[] STR_SUGGEST = {
        "Thank you for playing! Have a look at what our sponsor suggests.",
        "Merci d'avoir jou\u00e9 ! D\u00e9couvrez ce que notre sponsor vous propose.",
        "Danke f\u00fcrs Spielen! Sehen Sie, was unser Sponsor empfiehlt.",
        "\u00a1Gracias por jugar! Vea lo que le sugiere nuestro patrocinador.",
        "Grazie per aver giocato! Guarda cosa ti suggerisce il nostro sponsor."};
    /** The language's part of the house ad's address. */
    public static final String[] STR_LANG = {"en", "fr", "de", "es", "it"};
    public static final String[] STR_FREE_SOFTWARE = {"Free software", "Logiciels gratuits", "Kostenlose Software", "Software gratis", "Software gratuito"};
}
