/*
 * Supplies fixed display data for manga entries: a lookup that turns a stored string key into a
 * cover drawable resource, fifteen Indonesian-language synopsis strings, and two helpers that
 * return a random author name or a random synopsis. Everything lives in the companion object, so
 * callers reach it through MangaInfo itself and share no instance state. The random helpers are
 * independent of each other and of the cover lookup, so a cover, author and synopsis fetched
 * together are not linked to one another.
 */
package baca.komik.ncb.fmanga

import baca.komik.ncb.R
import kotlin.random.Random

/**
 * The class body holds nothing outside the companion, so a constructed MangaInfo has no members of
 * its own, and every member is reached through the class name.
 */
class MangaInfo(){

    /**
     * Companion members are initialised once per class load; the synopsis vals are read-only, and
     * the two random helpers build their candidate lists from scratch on every call.
     */
    companion object{

        // Maps a stored drawable id string back to its manga cover drawable, 0 if unknown
        fun coverDrawable(imgString: String): Int {
            // The match is exact equality on the whole string, so a key with extra whitespace, a
            // sign or leading zeros falls through to the else branch; fifteen keys are listed and
            // each maps to a different mangaf drawable.
            return when (imgString) {
                "2131230931" -> {
                    R.drawable.mangaf1
                }
                "2131230932" -> {
                    // Key order does not follow the numeric suffix of the drawable names: the key
                    // right after the mangaf1 key gives mangaf10, and mangaf2 is reached only from
                    // "2131230938", so adding a cover means checking the exact key pairing rather
                    // than continuing a pattern.
                    R.drawable.mangaf10
                }
                "2131230933" -> {
                    R.drawable.mangaf11
                }
                "2131230934" -> {
                    R.drawable.mangaf12
                }
                "2131230935" -> {
                    R.drawable.mangaf13
                }
                "2131230936" -> {
                    R.drawable.mangaf14
                }
                "2131230937" -> {
                    R.drawable.mangaf15
                }
                "2131230938" -> {
                    R.drawable.mangaf2
                }
                "2131230939" -> {
                    R.drawable.mangaf3
                }
                "2131230940" -> {
                    R.drawable.mangaf4
                }
                "2131230941" -> {
                    R.drawable.mangaf5
                }
                "2131230942" -> {
                    R.drawable.mangaf6
                }
                "2131230943" -> {
                    R.drawable.mangaf7
                }
                "2131230944" -> {
                    R.drawable.mangaf8
                }
                "2131230945" -> {
                    R.drawable.mangaf9
                }
                else -> {
                    // Unknown or empty keys return 0, which is not a valid Android resource id, so
                    // callers must check for 0 before handing the result to an image view or
                    // resource lookup.
                    0
                }
            }
        }

        /**
         * pickRandomSynopsis lists each of these vals by name, so a newly added synopsis is not
         * reachable through it until it is also added to that list.
         */
        val synopsisGhostCompanion = "Hanya sepersepuluh umat manusia yang tersisa dan jumlah hantu melebihi jumlah manusia yang tersisa! Untuk bertahan hidup, manusia harus memilih “hantu pendamping” sejak lahir, dan terus-menerus mengolah hantu pendamping mereka sendiri sehingga mereka dapat digunakan untuk melawan hantu lain. Dunia telah memasuki era coeksistensi yang aneh dengan hantu! Dengan bantuan sistem, hantu tak terkalahkan yang dikultivasikan Lin Feng menyebabkan seluruh dunia bergetar"

        val synopsisSystemSycophant = "Ini bercerita tentang Xiao Tian, manusia di bumi, dipanggil oleh Permaisuri Zi Ruoyan ke Dinasti Yan Agung untuk menjadi suaminya pada saat keadaan hidup dan mati, dan mendapatkan “Sistem Tertinggi Terkuat”, tetapi Xiao Tian hanya ingin menjadi pangeran beras lunak terhebat dari Permaisuri! Jadi dia dengan tegas menolak sistem tersebut, tetapi dia tidak menyangka bahwa gaya lukisan sistem yang kuat akan tiba-tiba berubah menjadi “sistem penjilat anjing”?!"

        val synopsisTwinGirlfriends = " I Have Twin Girlfriends yang dibuat oleh komikus bernama Sky Tree Man Factory ini bercerita tentang Pacarku satu-satunya tiba-tiba memberitahuku bahwa dia punya saudara kembar ... Dia sebenarnya sudah lama berbohong kepadaku! !"

        val synopsisSoulmate = "Ini bercerita tentang Kekasih tertentu dipilih secara anonim, hanya untuk menemukan simbol aneh yang terukir di leher mereka. Begitu mereka yang terpilih terlalu dekat satu sama lain, atau dalam \"Zona Bahaya\", salah satu dari mereka akan mati dengan ledakan. Kecurigaan, rencana, dan pembunuhan... Dulu kekasih yang bernasib sial, sekarang musuh, bersedia saling membunuh tanpa ragu... Ning Yuan, seorang pemuda tanpa emosi, tiba-tiba didorong ke dalam permainan kematian yang kejam ini. Bagaimana dia akan melindungi \"Soulmate\"-nya?"

        val synopsisFuUndead = "Ini bercerita tentang Manusia mengenakan elemen kostum kuno, ksatria menggunakan sihir elemen, pembudidaya abadi terbang di awan dan pedang terbang, tim loli mengendarai mech seratus meter, mayat hidup di luar gerbang alien, alien, Saiyans … Ini tidak penting, yang penting apakah kamu ingin menjadi kaya? Sepuluh Ribu Alam! Yang terkuat di alam semesta! Hao Qiong, No. 1 di daftar peringkat Fu Undead! Membawa Anda keliling dunia! Ajari Anda cara menjadi kaya! Raih kebebasan finansial! Mendapatkan banyak uang! !"

        val synopsisDungeonParadise = "Dungeon dari sebuah MMORPG tiba-tiba menyatu dengan dunia nyata, melahirkan “Paradise Heaven”. Dungeon dan monster muncul di seluruh dunia, dan para penyintas dikenal sebagai Player… Di antara mereka, Amaike Leo dibawa ke dalam dungeon unik, Nonecumene (Zona Tidak Layak Huni) sebagai pemandu. Amaike, seorang Jobless Player, berencana untuk mencari kesempatan untuk melarikan diri, tetapi monster BOSS yang spesies, kemampuan, dan levelnya tidak dapat diidentifikasi memusnahkan party-nya! Situasi putus asa tanpa jalan keluar…! Namun, bertemu dengan monster itu akan menentukan nasibnya…!"

        val synopsisTrappedInDay = " I’m Trapped in This Day for One Thousand Years yang dibuat oleh komikus bernama 丧泽 ini bercerita tentang Wu Chen pindah ke dunia baru, Terjebak pada tanggal 7 Juli 2020, Terus bereinkarnasi! Dia biasa memanjakan dirinya melakukan segala macam hal jahat sambil berlari liar dalam keputusasaan, tetapi setiap hari baru, semuanya akan dimulai dari awal lagi. Dengan cara ini, dia telah bereinkarnasi selama seribu tahun, dan di hari yang baru, matahari terbit seperti biasanya. ——Waktu adalah: 8 Juli 2020"

        val synopsisQuasiSage = "As Soon as I Became a Quasi-Sage, I Was Summoned by the Empress yang dibuat oleh komikus bernama 为峰文化 ini bercerita tentang Di istana permaisuri, si pembunuh jatuh ke tanah. Lin Ke memimpin sekelompok penjaga cantik yang menjaga tempat tidur Permaisuri. Melihat permaisuri di tempat tidur, dia berkata dengan dominan: Mulai sekarang, saya akan menjadi orang di belakang permaisuri!"

        val synopsisSpouseLife = "Ini bercerita tentang Sheng lang diusir dari rumahnya karena membuang-buang makanan dan oksigen, banyak hal terjadi dan dia berakhir di dunia lain, untuk bertahan hidup di dunia baru ini dia perlu belajar seni material tetapi karena dia terlalu malas dan lemah dia menyimpulkan bahwa pilihan terbaiknya adalah menemukan istri cantik yang kaya dan berbakat dan menjadi suami piala yang menghabiskan hari-harinya menikmati kekayaan hidup! Dan jika ada yang berani mengganggu ketenangannya, dia akan menyuruh istrinya untuk menghajar mereka!!"

        val synopsisStarMartialGod = "Star Martial God Technique yang dibuat oleh komikus bernama Mad Snail, Taxue Dongman ini bercerita tentang Di seluruh dunia ada dua belas jalur untuk mendaki Menara Dewa, dan dalam legenda dua belas jalur ini mengarah ke jalan legendaris keabadian. Namun jalan di Menara Dewa, terlalu panjang, tanpa akhir. Di zaman kuno dulu ada banyak jenis seni bela diri, sayangnya dunia mengalami perubahan yang mengerikan, dan hanya tiga yang tersisa: Flame, Dragon, dan Star Martial Arts. Generasi ahli dari ketiga pencak silat tersebut mencari jalan keabadian. Menemani praktisi Seni Bela Diri Bintang dalam perjalanan hidupnya, dengan wanita cantik di sisinya, dan berencana untuk menjadi Dewa Tertinggi."

        val synopsisStarGeneral = "Yang dibuat oleh komikus bernama 乐想动漫 ini bercerita tentang Song Yunxiang, Jenderal Jiwa Bintang terakhir dari Ras Manusia, membawa sistem kembali ke era kampus. Ketika remaja, ia dibutakan oleh jiwa yang tidak utuh, karena ia lemah dan hanya bisa menyaksikan kerabat dan teman-temannya mati di hadapannya. Dalam kehidupan ini, ia kembali dengan kelahiran kembali sistem, dengan 60 tahun pengalaman tempur dan pengetahuan dan teknologi, dan kembali ke sekolah. Sejak saat itu, dia biasa membangun mecha untuk melawan monster… Hal-hal yang disesali, orang-orang yang dirindukan, kali ini tidak akan meninggalkan penyesalan"

        val synopsisMartialSummit = "Yang dibuat oleh komikus bernama Pikapi ini bercerita tentang Perjalanan menuju puncak bela diri adalah perjalanan yang sepi, sunyi dan panjang. Dalam menghadapi kesulitan, Anda harus bertahan dan tetap pantang menyerah. Hanya dengan begitu Anda dapat menerobos dan melanjutkan perjalanan Anda untuk menjadi yang terkuat. Paviliun Langit Tinggi menguji murid-muridnya dengan cara yang paling keras untuk mempersiapkan mereka untuk perjalanan ini. Suatu hari, Kai Yang, penyapu rendahan, berhasil mendapatkan sebuah buku hitam, membawanya ke jalan menuju puncak dunia persilatan."

        val synopsisArmoredKnight = "Dan dia selalu lebih kuat darinya. Tetapi ketika mereka secara tidak sengaja melakukan perjalanan (dipanggil?) ke dunia lain, akhirnya tiba saatnya baginya untuk menjadi ksatria berbaju zirah! Dia harus menemukannya terlebih dahulu, karena mereka terpisah… Datang dan saksikan perjuangannya untuk menjadi lebih baik di dunia gila di mana monster berkeliaran dan teknologi sangat canggih sehingga anggota tubuh yang diamputasi dapat dikembalikan dengan sempurna…"

        val synopsisGhostlyDoctor = "Yang dibuat oleh komikus bernama Feng Jiong ini bercerita tentang Dia, pemimpin sekte tersembunyi, berspesialisasi dalam racun dan pembunuhan. Seorang jenius, dan orang aneh, di mata orang lain. Setelah meninggal karena kecelakaan, dia terlahir kembali dalam tubuh wanita yang cacat. Setelah identitasnya berubah dan tidak dapat kembali ke keluarganya, dia meninggalkan mereka, tetapi, jika dia tidak membalas dendam pada mereka yang menyebabkan kerugiannya, apakah dia layak mendapatkan gelar \"The Ghostly Doctor\"? Saat awan berkumpul, para pahlawan bertarung untuk menjadi yang terkuat! Bagaimana dia akan menaklukkan dunia dengan jubah merah, dan bertarung di antara para pahlawan yang kuat ?!"

        val synopsisLongRiver = "Yang dibuat oleh komikus bernama SF轻小说 ini bercerita tentang Sejarah ‘long river’ sedang menghadapi keruntuhan, seorang Taoist terkuat kembali ke seratus ribu tahun yang lalu dengan basis kultivasi seluruh tubuh? Ding~ Tugas sistemmu telah tiba, dan tugasnya adalah menaklukkan murid perempuan terserah padamu!"


        /**
         * Returns one of seven fixed author strings chosen uniformly at random; the result is not
         * tied to any synopsis or cover, so repeated calls for the same manga can give different
         * names.
         */
        fun pickRandomAuthor(): String {
            // The list is rebuilt on each call and is never empty, which keeps the bound passed to
            // nextInt valid.
            val s = listOf(
                "大魔王漫画","存叶","七猫免费小说","Ugag","Mok-in","Chugong 추공","Jang Sung-Rak (REDICE Studio)"
            );
            // Random.nextInt(n) returns a value from 0 up to n - 1, so with seven entries rand is
            // 0..6 and s[rand] is always in range; for example rand = 3 selects the fourth entry.
            val rand = Random.nextInt(s.size);
            return s[rand];
        }

        /**
         * Picks one of the fifteen synopsis vals with equal probability using the default Random,
         * so results differ between calls and between runs.
         */
        fun pickRandomSynopsis(): String {
            // The trailing comma after synopsisLongRiver is accepted by Kotlin and adds no
            // element, so the list holds exactly fifteen entries.
            val s = listOf(
                synopsisGhostCompanion,
                synopsisSystemSycophant,
                synopsisTwinGirlfriends,
                synopsisSoulmate ,
                synopsisFuUndead ,
                synopsisDungeonParadise ,
                synopsisTrappedInDay ,
                synopsisQuasiSage,
                synopsisSpouseLife,
                synopsisStarMartialGod,
                synopsisStarGeneral,
                synopsisMartialSummit,
                synopsisArmoredKnight,
                synopsisGhostlyDoctor,
                synopsisLongRiver,

            );
            // With fifteen entries rand falls in 0..14; rand = 0 returns synopsisGhostCompanion
            // and rand = 14 returns synopsisLongRiver.
            val rand = Random.nextInt(s.size);
            // The list stores the companion vals themselves, so the returned string compares equal
            // to the val it came from, such as synopsisSoulmate.
            return s[rand];
        }

    }

}
